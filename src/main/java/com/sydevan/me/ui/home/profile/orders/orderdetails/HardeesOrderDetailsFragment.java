package com.sydevan.me.ui.home.profile.orders.orderdetails;

/**
 * The second order details; they work as {@link OrderDetailsFragment}.
 */
public class HardeesOrderDetailsFragment extends OrderDetailsFragment {
}
