/*
 * Holds the cart screens' constants and cannot be instantiated; its one enum marks whether a cart
 * line can be ordered.
 */
package com.sydevan.me.ui.home.menu.cart;

/**
 * Values shared by the cart screens.
 */
public final class CartConstants {

    private CartConstants() {
    }

    /**
     * Whether a cart line can be ordered the way the user chose to receive the order.
     */
    public enum CartItemAvailability {
        AVAILABLE,
        NOT_AVAILABLE
    }
}
