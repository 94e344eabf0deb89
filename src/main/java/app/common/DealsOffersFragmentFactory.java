/*
 * Builds the deals screen with its launch values already in the fragment's argument bundle, so the
 * fragment can read them back even after it is recreated.
 */
package app.common;

import android.os.Bundle;

import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;

/**
 * Makes the deals screen. fromCheckout says it was opened to apply a deal to the order being
 * checked out (otherwise it came from the side menu); the total and the reorder id are those of
 * that order.
 */
public final class DealsOffersFragmentFactory {

    private DealsOffersFragmentFactory() {
    }

    /**
     * All three values are always stored, so the screen can read every key; totalPrice and
     * reorderId are passed through unchanged whether or not fromCheckout is set.
     */
    public static DealsAndOffersFragment newInstance(boolean fromCheckout, float totalPrice, int reorderId) {
        Bundle args = new Bundle();
        args.putBoolean(DealsAndOffersFragment.ARG_FROM_CHECKOUT, fromCheckout);
        args.putFloat(DealsAndOffersFragment.ARG_TOTAL_PRICE, totalPrice);
        args.putInt(DealsAndOffersFragment.ARG_REORDER_ID, reorderId);
        DealsAndOffersFragment fragment = new DealsAndOffersFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
