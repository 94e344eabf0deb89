/*
 * Click handler for the update button. It first reports the click, then closes the dialog unless
 * the update is forced, then sends the user to the store listing.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The "update now" button of the update dialog: reports the click and opens the app's store
 * listing. A forced update (type 1) keeps the dialog up, so the app stays blocked until updated.
 */
public final class UpdateButtonListener implements View.OnClickListener {
    public final int updateType;
    public final Dialog dialog;
    public final Context context;

    public UpdateButtonListener(int updateType, Dialog dialog, Context context) {
        this.updateType = updateType;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The click is reported before any UI change, so it is recorded even if opening the
        // listing then fails.
        AnalyticsEvents.sendAppUpdateClick(updateType, "UpdateNow");
        // For example, updateType 1 leaves the dialog open, while any other value, such as 0 or 2,
        // dismisses it before the listing opens.
        if (updateType != 1) {
            dialog.dismiss();
        }
        AppUtils.openPlayStoreListing(context);
    }
}
