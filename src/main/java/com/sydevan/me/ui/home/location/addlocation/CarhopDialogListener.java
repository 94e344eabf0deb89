/*
 * Only the positive button acts, asking the host to clear the carhop session while the fragment is
 * still attached.
 */
package com.sydevan.me.ui.home.location.addlocation;

import app.common.AppDialogs;

/**
 * Answer to "carhop is not offered in this country": OK leaves for a fresh home.
 */
public class CarhopDialogListener implements AppDialogs.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopDialogListener(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // A late tap after the fragment has left does nothing.
        if (fragment.isAdded()) {
            fragment.listener.onSessionCleared(true);
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
