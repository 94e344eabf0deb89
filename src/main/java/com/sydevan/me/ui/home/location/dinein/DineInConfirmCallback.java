package com.sydevan.me.ui.home.location.dinein;

import app.common.AppDialogs;

/**
 * Listener for a dialog where only the positive button has an effect.
 */
public class DineInConfirmCallback implements AppDialogs.DialogActionListener {
    public final DineInFragment fragment;

    public DineInConfirmCallback(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // The fragment closes the failure state when the positive button is pressed.
        fragment.dismissDialog();
    }

    @Override
    public void onNegativeClick() {
    }
}
