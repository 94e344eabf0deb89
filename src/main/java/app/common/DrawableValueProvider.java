/*
 * Hands a decoded drawable to its consumer as a value of the drawable's own class.
 */
package app.common;

import android.graphics.drawable.Drawable;

/** A decoded Drawable as a ValueProvider; not owned, so reset leaves it alone. */
public final class DrawableValueProvider implements ValueProvider<Drawable> {

  public final Drawable drawable;

  public DrawableValueProvider(Drawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public int getSize() {
    // Sized like a bitmap of the intrinsic size at four bytes a pixel, and never below 1: 10 x 10
    // gives 400.
    return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
  }

  @Override
  public void reset() {
    // Not owned, so nothing to release.
  }

  @SuppressWarnings("unchecked")
  @Override
  public Class<Drawable> getValueType() {
    return (Class<Drawable>) drawable.getClass();
  }

  @Override
  public Drawable get() {
    return drawable;
  }
}
