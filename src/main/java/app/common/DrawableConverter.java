/*
 * Turns a Drawable into a Bitmap resource whose pool decides recycling. Bitmaps drawn here come
 * from the caller's pool and go back to it. A BitmapDrawable's own bitmap is wrapped with a pool
 * that drops it.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;

/** Glide's bitmap.DrawableToBitmapConverter: a Drawable as a Bitmap resource. */
public final class DrawableConverter {

  /** Takes bitmaps Glide must not recycle (those of BitmapDrawables it did not create). */
  private static final BitmapPool NO_RECYCLE_BITMAP_POOL = new BitmapPoolAdapter() {
    @Override
    public void put(Bitmap bitmap) {
      // Not ours to recycle.
    }
  };

  private DrawableConverter() {}

  /**
   * The drawable's own bitmap for a BitmapDrawable; otherwise the drawable drawn at width x height
   * (its intrinsic size for Target.SIZE_ORIGINAL) into a pooled bitmap. Null for animations or
   * drawables with no size.
   */
  public static Resource<Bitmap> toBitmap(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
    // getCurrent resolves state-list and similar container drawables to the one actually shown, so
    // the type checks below see the real drawable.
    drawable = drawable.getCurrent();
    Bitmap result = null;
    boolean isRecycleable = false;
    if (drawable instanceof BitmapDrawable) {
      result = ((BitmapDrawable) drawable).getBitmap();
    } else if (!(drawable instanceof Animatable)) {
      // Only drawables that are neither bitmaps nor animations are drawn, and only these go back
      // to the caller's pool; an animation leaves result null.
      result = drawToBitmap(bitmapPool, drawable, width, height);
      isRecycleable = true;
    }
    // BitmapResource.obtain returns null for a null bitmap, which is how animated or sizeless
    // drawables end up as null.
    return BitmapResource.obtain(result, isRecycleable ? bitmapPool : NO_RECYCLE_BITMAP_POOL);
  }

  private static Bitmap drawToBitmap(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
    int targetWidth = width == Target.SIZE_ORIGINAL ? drawable.getIntrinsicWidth() : width;
    int targetHeight = height == Target.SIZE_ORIGINAL ? drawable.getIntrinsicHeight() : height;
    // Example: SIZE_ORIGINAL with an intrinsic width of -1, as for a drawable with no size, gives
    // a targetWidth of -1 and no bitmap.
    if (targetWidth <= 0 || targetHeight <= 0) {
      return null;
    }
    Bitmap result = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    drawable.setBounds(0, 0, targetWidth, targetHeight);
    drawable.draw(canvas);
    // Detaches the bitmap so the canvas holds no reference to it once the bitmap is returned.
    canvas.setBitmap(null);
    return result;
  }
}
