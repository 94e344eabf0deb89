/*
 * Maps each button code to one of the listener's two callbacks after closing the dialog.
 */
package app.common;

import android.app.Dialog;
import android.view.View;

/**
 * A button of a two-choice dialog: closes the dialog, then tells the listener which choice was
 * made. The code names the button; each dialog uses its own pair of codes.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final AppDialogs.DialogActionListener listener;
    public final Dialog dialog;
    public final int code;

    public DialogClickListener(AppDialogs.DialogActionListener listener, Dialog dialog, int code) {
        this.listener = listener;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Only the codes listed below decline. Every other code confirms, including one that no
        // dialog uses yet, so a new declining button must be added to this list.
        switch (code) {
            // Dismiss, "no", cancel, close and "explore menu" buttons.
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 9:
            case 12:
            case 19:
            case 20:
                listener.onNegativeClick();
                break;
            // Confirm, "ok", "change", remove and the single buttons of one-button dialogs.
            default:
                listener.onPositiveClick();
                break;
        }
    }
}
