/*
 * Callback surface for a view waiting on a bitmap: setLoading toggles its waiting state, and
 * showBitmap hands over the result.
 */
package app.common;

import android.graphics.Bitmap;

/** A view that shows a loading state until its bitmap arrives (see BitmapConsumer). */
public interface BitmapView {

  void setLoading(boolean loading);

  void showBitmap(Bitmap bitmap);
}
