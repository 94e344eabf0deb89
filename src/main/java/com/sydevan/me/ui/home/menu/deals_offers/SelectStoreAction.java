/*
 * Dialog answer that sends the user to store selection, carrying the deal along.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import com.sydevan.me.data.model.promotions.Deal;

import app.common.AppDialogs;

/**
 * Answer to "this deal needs a store": OK goes to choosing a store, with the deal to apply once one
 * is chosen; dismiss does nothing.
 */
public final class SelectStoreAction implements AppDialogs.DialogActionListener {
    /**
     * onPositiveClick reads fragment.couponListener only at tap time, so it must be set before the
     * dialog's OK can be pressed.
     */
    public final DealsAndOffersFragment fragment;
    public final Deal deal;

    public SelectStoreAction(DealsAndOffersFragment fragment, Deal deal) {
        this.fragment = fragment;
        this.deal = deal;
    }

    @Override
    public void onPositiveClick() {
        fragment.couponListener.openStoreSelection(true, true, false, deal);
    }

    @Override
    public void onNegativeClick() {
    }
}
