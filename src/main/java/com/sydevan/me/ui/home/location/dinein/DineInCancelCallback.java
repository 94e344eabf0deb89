package com.sydevan.me.ui.home.location.dinein;

import app.common.AppDialogs;

/**
 * Listener for a dialog where only the negative button has an effect.
 */
public class DineInCancelCallback implements AppDialogs.DialogActionListener {
    public final DineInFragment fragment;

    public DineInCancelCallback(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick() {
        // The fragment closes the failure state when the negative button is pressed.
        fragment.dismissDialog();
    }

    @Override
    public void onPositiveClick() {
    }
}
