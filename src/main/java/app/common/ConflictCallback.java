/*
 * Refreshes the host activity's cart before popping back to it, so the cart screen shows current
 * items. Declining the dialog does nothing.
 */
package app.common;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

/**
 * Answer to a conflict placing the order (the order no longer matches the cart): back to the cart
 * to review it.
 */
public final class ConflictCallback implements AppDialogs.DialogActionListener {
    public final CheckOutFragment fragment;

    public ConflictCallback(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick() {
        fragment.hostActivity.refreshCartItems();
        fragment.hostActivity.popToCart();
    }

    @Override
    public void onNegativeClick() {
    }
}
