/*
 * Handles the two buttons of a dialog shown over a DeliveryPickupFragment: the positive button
 * asks the fragment's listener to clear the session with false, and the negative button does
 * nothing.
 */
package com.sydevan.me.ui.home.location.addlocation;

import app.common.AppDialogs;

/**
 * Answer to "pickup is not offered in this country": OK leaves for a fresh home.
 */
public class PickupDialogListener implements AppDialogs.DialogActionListener {
    public final DeliveryPickupFragment fragment;

    public PickupDialogListener(DeliveryPickupFragment fragment) {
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
