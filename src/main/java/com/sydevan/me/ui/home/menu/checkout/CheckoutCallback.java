/*
 * Keeps the checkout fragment so the sheet that removes unavailable items from a repeated order
 * can call back into it.
 */
package com.sydevan.me.ui.home.menu.checkout;

import app.common.AppDialogs;

/**
 * The checkout's answer to the sheet that takes unavailable items out of a repeated order.
 */
public final class CheckoutCallback implements AppDialogs.RemoveItemListener {
    public final CheckOutFragment fragment;

    public CheckoutCallback(CheckOutFragment fragment) {
        this.fragment = fragment;
    }
}
