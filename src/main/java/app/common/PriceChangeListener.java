/*
 * Both buttons drop the fragment's reference to the dialog. The positive button also starts a
 * CartSyncTask, marks the cart as needing a refresh, and refreshes it.
 */
package app.common;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * Answer to "prices or items in your cart changed": reviewing brings the cart lines in line with
 * the menu and validates the cart again; dismissing just closes the dialog. Either way a later
 * change may show the dialog again.
 */
public final class PriceChangeListener implements AppDialogs.DialogActionListener {
    public final CartFragment fragment;

    /**
     * source names the screen that showed the dialog; it is not kept.
     */
    public PriceChangeListener(CartFragment fragment, String source) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        // With the reference cleared, the fragment can build a new dialog when another change
        // arrives.
        fragment.priceChangeDialog = null;
        new CartSyncTask().execute(new StoreMenuDbDto[0]);
        // The flag is set before refreshCart so the refresh already sees it.
        fragment.needsRefresh = true;
        fragment.refreshCart();
    }

    @Override
    public void onNegativeClick() {
        fragment.priceChangeDialog = null;
    }
}
