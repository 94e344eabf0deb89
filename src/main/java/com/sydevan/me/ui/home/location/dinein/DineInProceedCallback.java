/*
 * When the dialog's positive button is pressed, resets the fragment's dine-in state, reports a
 * cleared session, proceeds to checkout, refreshes the store views and reopens the stored store.
 */
package com.sydevan.me.ui.home.location.dinein;

import app.common.AppDialogs;

public class DineInProceedCallback implements AppDialogs.DialogActionListener {
    public final DineInFragment fragment;

    public DineInProceedCallback(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // A step that throws skips every step after it, and the exception is swallowed silently.
        try {
            fragment.resetDineInState();
            fragment.listener.onSessionCleared(false);
            fragment.proceedToCheckout();
            fragment.updateStoreViews();
            fragment.openStore(
                    fragment.storeId,
                    fragment.getOrderType(),
                    false,
                    fragment.forceRefresh
            );
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
