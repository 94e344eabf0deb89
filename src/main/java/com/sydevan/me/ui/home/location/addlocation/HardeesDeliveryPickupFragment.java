package com.sydevan.me.ui.home.location.addlocation;

/**
 * The pickup screen as the second home opens it; it behaves as DeliveryPickupFragment.
 */
public class HardeesDeliveryPickupFragment extends DeliveryPickupFragment {
}
