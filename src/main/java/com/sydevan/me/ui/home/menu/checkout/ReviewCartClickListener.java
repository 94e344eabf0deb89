/*
 * Handles the cart-changed dialog. Both answers clear the fragment's couponDialog, so a later
 * dialog can be shown; only review goes back to the cart.
 */
package com.sydevan.me.ui.home.menu.checkout;

import app.common.AppDialogs;

/**
 * Answer to "your cart changed, review it": review goes back to the cart; dismiss closes the
 * dialog and lets a later one be shown.
 */
public final class ReviewCartClickListener implements AppDialogs.DialogActionListener {
    public final CheckOutFragment fragment;

    public ReviewCartClickListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.couponDialog = null;
        fragment.hostActivity.popToCart();
    }

    @Override
    public void onNegativeClick() {
        fragment.couponDialog = null;
    }
}
