package com.sydevan.me.ui.home.menu.checkout;

/**
 * The checkout of the second home; it shows and behaves as the checkout does.
 */
public class HardeesCheckOutFragment extends CheckOutFragment {
}
