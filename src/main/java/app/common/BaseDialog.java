/*
 * Every instance and subclass gets its window set up before any content is added.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * The app's plain dialog: no title bar and a transparent window, so the layout's own background
 * and corners show.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
        // requestWindowFeature must come before any setContentView, which is why it runs here in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
