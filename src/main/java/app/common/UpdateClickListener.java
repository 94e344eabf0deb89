/*
 * Click handler for the postpone buttons of the update dialog. It reports the option chosen and
 * closes the dialog.
 */
package app.common;

import android.app.Dialog;
import android.view.View;

/**
 * The ways to put off an optional update: code 0 is "skip", code 1 "next time". Both report the
 * choice and close the dialog.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int updateType;
    public final int code;

    public UpdateClickListener(Dialog dialog, int updateType, int code) {
        this.dialog = dialog;
        this.updateType = updateType;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only code 0 maps to "Skip". Every other code, not just 1, is reported as "NextTime".
        AnalyticsEvents.sendAppUpdateClick(updateType, code == 0 ? "Skip" : "NextTime");
        dialog.dismiss();
    }
}
