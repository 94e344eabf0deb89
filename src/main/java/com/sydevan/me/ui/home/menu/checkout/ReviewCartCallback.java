/*
 * Handles the expired-offer dialog on checkout. The positive answer logs the review action for the
 * checkout page, reloads the cart screen's items and goes back to the cart. The negative answer
 * leaves the user on checkout.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.R;

import app.common.AnalyticsEvents;
import app.common.AppDialogs;
import app.common.ResourceProvider;

/**
 * Answer to the dialog saying a limited offer in the order ran out (the message shown): the user
 * goes back to the cart to review it.
 */
public final class ReviewCartCallback implements AppDialogs.DialogActionListener {
    public final CheckOutFragment fragment;
    public final String message;

    public ReviewCartCallback(CheckOutFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onPositiveClick() {
        AnalyticsEvents.sendLtoExpiredCta("Checkout Page", ResourceProvider.getInstance().getString(R.string.review_cart));
        // The cart screen is refreshed before popping, so it is up to date when it shows again.
        fragment.hostActivity.refreshCartItems();
        fragment.hostActivity.popToCart();
    }

    @Override
    public void onNegativeClick() {
    }
}
