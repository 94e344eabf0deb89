/*
 * Turns a dialog button click into a dismiss followed by one listener callback, chosen by whether
 * the code is even or odd.
 */
package app.common;

import android.app.Dialog;
import android.view.View;

/**
 * A button of one of the app's two-button dialogs: closes the dialog and reports the choice. Even
 * codes are the confirming button (OK, yes, proceed) and odd codes the declining one.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final AppDialogs.DialogActionListener listener;
    public final Dialog dialog;
    public final int code;

    public DialogButtonListener(AppDialogs.DialogActionListener listener, Dialog dialog, int code) {
        this.listener = listener;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Only parity counts: codes 0 and 2 both confirm, and 1 and 3 both decline. A negative odd
        // code also declines, since -1 % 2 is -1.
        if (code % 2 == 0) {
            listener.onPositiveClick();
        } else {
            listener.onNegativeClick();
        }
    }
}
