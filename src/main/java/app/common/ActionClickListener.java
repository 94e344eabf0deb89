/*
 * Closes one of the two dialogs that AppDialogs holds statically, chosen by code, then tells the
 * listener that the user declined.
 */
package app.common;

import android.view.View;

/**
 * The declining button of a dialog kept in AppDialogs: code 0 for the options dialog
 * (AppDialogs.activeDialog), code 1 for the location sheet (AppDialogs.locationSheet). It closes
 * that dialog and reports the negative choice.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final AppDialogs.DialogActionListener listener;
    public final int code;

    public ActionClickListener(AppDialogs.DialogActionListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Any code other than 0 closes the location sheet, not only code 1.
        if (code == 0) {
            AppDialogs.activeDialog.dismiss();
        } else {
            AppDialogs.locationSheet.dismiss();
        }
        // The dismiss call comes first, so the listener runs after the dialog has been asked to
        // close.
        listener.onNegativeClick();
    }
}
