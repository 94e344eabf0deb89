package com.sydevan.me.ui.home.profile.orders.orderdetails;

/**
 * The Hardee's order details; they work as {@link OrderDetailsFragment}.
 */
public class HardeesOrderDetailsFragment extends OrderDetailsFragment {
}
