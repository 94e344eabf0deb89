/*
 * The mode is fixed by whichever constructor ran, and both handles and decode switch on it, with
 * any value other than 0 taking the Uri path. The two Object fields are cast according to the
 * mode, so each constructor has to store the matching pair of objects.
 */
package app.common;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.io.IOException;
import java.util.Objects;

/**
 * Serves two cases selected by {@code mode}: 0 wraps the result of another
 * decoder for the given Resources, 1 decodes android.resource Uris into bitmaps.
 */
public class ResourceDrawableLoader<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {

	public final int mode;
	// Resources in mode 0, BitmapPool in mode 1
	public final Object resources;
	// ResourceDecoder in mode 0, DrawableUriDecoder in mode 1
	public final Object decoder;

	public ResourceDrawableLoader(Resources resources, ResourceDecoder decoder) {
		this.mode = 0;
		this.decoder = decoder;
		this.resources = Objects.requireNonNull(resources, "Argument must not be null");
	}

	public ResourceDrawableLoader(DrawableUriDecoder drawableDecoder, BitmapPool bitmapStore) {
		this.mode = 1;
		this.decoder = drawableDecoder;
		this.resources = bitmapStore;
	}

	@Override
	public boolean handles(Object data, Options options) throws IOException {
		switch (mode) {
			case 0:
				return ((ResourceDecoder) decoder).handles(data, options);
			default:
				// Outside mode 0, data is assumed to be a Uri, and only the android.resource
				// scheme is accepted; a non-Uri argument would fail the cast.
				return "android.resource".equals(((Uri) data).getScheme());
		}
	}

	@Override
	public Resource decode(Object data, int width, int height, Options options)
			throws IOException {
		switch (mode) {
			case 0:
				// The wrapped decoder's result is combined with the stored Resources through
				// LazyBitmapDrawableResource.obtain.
				return LazyBitmapDrawableResource.obtain((Resources) resources,
						((ResourceDecoder) decoder).decode(data, width, height, options));
			default:
				ValueProvider drawableValue = ((DrawableUriDecoder) decoder).decode((Uri) data);
				// A null from the Uri decoder is passed on as a null resource, and no conversion
				// is attempted.
				if (drawableValue == null) {
					return null;
				}
				Drawable drawable = ((DrawableValueProvider) drawableValue).get();
				// The drawable is handed to DrawableConverter.toBitmap together with the bitmap
				// pool and the requested width and height.
				return DrawableConverter.toBitmap((BitmapPool) resources, drawable, width, height);
		}
	}
}
