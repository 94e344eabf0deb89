package com.sydevan.me.ui.home.location.dinein;

import android.location.Location;

import java.util.List;

import app.common.LocationHelper;

/**
 * Passes each received location to the fragment together with the count of the list given at
 * construction.
 */
public class DineInLocationCallback implements LocationHelper.LocationListener {
    public final DineInFragment fragment;
    public final List locations;

    public DineInLocationCallback(DineInFragment fragment, List locations) {
        this.fragment = fragment;
        this.locations = locations;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null list counts as zero; the count is read on each callback, so later changes to the
        // list are reflected.
        fragment.updateNearestStore(locations != null ? locations.size() : 0, location);
    }
}
