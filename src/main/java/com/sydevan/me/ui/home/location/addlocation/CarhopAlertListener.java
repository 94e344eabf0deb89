/*
 * Closes the carhop refusal dialog without changing the choice: both buttons only call
 * dismissDialog, which ends loading and refreshes the views.
 */
package com.sydevan.me.ui.home.location.addlocation;

import app.common.AppDialogs;

/**
 * Answer to the carhop registration refusal (411): the user may choose another store.
 */
public class CarhopAlertListener implements AppDialogs.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopAlertListener(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.dismissDialog();
    }

    @Override
    public void onNegativeClick() {
        fragment.dismissDialog();
    }
}
