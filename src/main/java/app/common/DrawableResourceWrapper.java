/*
 * Wraps a drawable for Glide's cache as a resource whose type is the drawable's own class.
 */
package app.common;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * Glide's drawable.NonOwnedDrawableResource: a Drawable Glide did not create, so it is never
 * recycled; its size is estimated from the intrinsic size at 4 bytes a pixel.
 */
public final class DrawableResourceWrapper extends DrawableResource<Drawable> {

  public DrawableResourceWrapper(Drawable drawable) {
    super(drawable);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public int getSize() {
    // Example: 100 x 50 gives 20000. A zero size gives 0, which is raised to 1 so the cache never
    // sees a zero size.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() {
    // Not owned, so not recycled.
  }
}
