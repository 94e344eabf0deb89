/*
 * Shows a finished load by setting the resource as the bitmap of the wrapped ImageView; any
 * resource other than a Bitmap fails the cast.
 */
package app.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewTarget extends ViewTarget {

    public ImageViewTarget(final ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(final Object resource) {
        final ImageView imageView = (ImageView) this.view;
        imageView.setImageBitmap((Bitmap) resource);
    }
}
