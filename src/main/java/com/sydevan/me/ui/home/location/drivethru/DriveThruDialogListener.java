/*
 * Handles the two buttons of a dialog shown over a DriveThruFragment: the positive button asks the
 * fragment's listener to clear the session with false, and the negative button does nothing.
 */
package com.sydevan.me.ui.home.location.drivethru;

import app.common.AppDialogs;

/**
 * Answer to "drive-thru is not offered in this country": OK leaves for a fresh home.
 */
public class DriveThruDialogListener implements AppDialogs.DialogActionListener {
    public final DriveThruFragment fragment;

    public DriveThruDialogListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // Ignored once the fragment is no longer added.
        if (fragment.isAdded()) {
            fragment.listener.onSessionCleared(false);
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
