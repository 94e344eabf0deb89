/*
 * A shared, stateless click listener that reads the static dialog field when clicked, so it closes
 * whichever dialog is current at that moment.
 */
package app.common;

import android.app.Dialog;
import android.view.View;

/**
 * The OK button of the dialog kept in AppDialogs.activeDialog: closes that dialog.
 */
public final class ExploreMenuAction implements View.OnClickListener {
    public static final ExploreMenuAction INSTANCE = new ExploreMenuAction();

    private ExploreMenuAction() {
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = AppDialogs.activeDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
