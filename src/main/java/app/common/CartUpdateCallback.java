/*
 * Handles both buttons of the cart-updated dialog the same way: either choice calls
 * refreshCheckout, so closing the dialog by either button refreshes the checkout.
 */
package app.common;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

/**
 * Answer to "your cart was updated" at checkout: the checkout validates the cart again and shows
 * it as it is now.
 */
public final class CartUpdateCallback implements AppDialogs.DialogActionListener {
    public final CheckOutFragment fragment;

    public CartUpdateCallback(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.refreshCheckout();
    }

    @Override
    public void onNegativeClick() {
        fragment.refreshCheckout();
    }
}
