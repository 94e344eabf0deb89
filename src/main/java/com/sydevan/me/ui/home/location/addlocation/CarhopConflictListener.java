/*
 * The positive button also drops the city and store, the negative keeps them; both then end
 * loading through dismissDialog.
 */
package com.sydevan.me.ui.home.location.addlocation;

import app.common.AppDialogs;

/**
 * Answer to the carhop conflict (409): the chosen store is dropped and the user chooses again.
 */
public class CarhopConflictListener implements AppDialogs.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopConflictListener(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // Cleared first so the view refresh in dismissDialog disables Proceed.
        fragment.clearSelection();
        fragment.dismissDialog();
    }

    @Override
    public void onNegativeClick() {
        fragment.dismissDialog();
    }
}
