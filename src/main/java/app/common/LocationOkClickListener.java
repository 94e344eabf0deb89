/*
 * Click handler that dismisses the shared static location sheet before it notifies the listener.
 */
package app.common;

import android.view.View;

/**
 * The OK button of the location sheet (AppDialogs.locationSheet, code 1): closes the sheet and
 * reports the positive choice.
 */
public final class LocationOkClickListener implements View.OnClickListener {
    public final AppDialogs.DialogActionListener listener;
    public final int code;

    public LocationOkClickListener(AppDialogs.DialogActionListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Reads the static sheet, which must be assigned before any click reaches here; a null
        // sheet throws.
        AppDialogs.locationSheet.dismiss();
        listener.onPositiveClick();
    }
}
