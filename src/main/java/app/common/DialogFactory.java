/*
 * Builds a BaseDialog with the given layout as its content; the caller still has to show it and
 * wire its buttons.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;

/**
 * Creates the app's dialogs from a layout.
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static Dialog create(Context context, int layoutRes) {
        Dialog dialog = new BaseDialog(context);
        dialog.setContentView(layoutRes);
        return dialog;
    }
}
