package com.sydevan.me.ui.home.menu.cart;

/**
 * The cart screen of the second home; it shows and behaves as the cart screen does.
 */
public class HardeesCartFragment extends CartFragment {
}
