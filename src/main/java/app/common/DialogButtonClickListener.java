/*
 * One click handler serves a dialog's buttons, and the kind given at construction picks which
 * listener method the click reaches.
 */
package app.common;

import android.app.Dialog;
import android.view.View;

/**
 * A button of a dialog the app builds itself: it closes the dialog, then reports the choice,
 * positive (kind 1) or negative (any other kind).
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final AppDialogs.DialogActionListener listener;
    public final int kind;

    public DialogButtonClickListener(Dialog dialog, AppDialogs.DialogActionListener listener, int kind) {
        this.dialog = dialog;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so it is already gone when the listener's callback runs.
        dialog.dismiss();
        if (kind == 1) {
            listener.onPositiveClick();
        } else {
            listener.onNegativeClick();
        }
    }
}
