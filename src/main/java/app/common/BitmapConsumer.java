/*
 * Rx consumer that, for each emitted bitmap, first clears the target view's loading state and then
 * shows the bitmap.
 */
package app.common;

import android.graphics.Bitmap;

public class BitmapConsumer implements io.reactivex.functions.Consumer<Bitmap> {
    public final BitmapView target;

    public BitmapConsumer(BitmapView view) {
        this.target = view;
    }

    @Override
    public void accept(Bitmap bitmap) throws Exception {
        this.target.setLoading(false);
        this.target.showBitmap(bitmap);
    }
}
