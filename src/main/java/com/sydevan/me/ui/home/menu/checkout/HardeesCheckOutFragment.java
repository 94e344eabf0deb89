package com.sydevan.me.ui.home.menu.checkout;

/**
 * The checkout of the Hardee's home; it shows and behaves as the checkout does.
 */
public class HardeesCheckOutFragment extends CheckOutFragment {
}
