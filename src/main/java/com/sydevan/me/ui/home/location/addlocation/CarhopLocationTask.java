/*
 * Holds a fragment and a store list until LocationHelper delivers a fix, then writes the fix and a
 * detected flag onto the fragment before asking it for the nearest store.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import java.util.List;

import app.common.LocationHelper;

/**
 * Waits for a device location, then has the carhop screen look up the nearest of the stores
 * received.
 */
public class CarhopLocationTask implements LocationHelper.LocationListener {
    public final CarhopFragment fragment;
    public final List stores;

    public CarhopLocationTask(CarhopFragment fragment, List stores) {
        this.fragment = fragment;
        this.stores = stores;
    }

    @Override
    public void onLocationReceived(Location location) {
        fragment.lastLocation = location;
        fragment.isLocationDetected = true;
        // A null store list counts as zero stores, and only the count is passed on, never the list
        // itself.
        fragment.updateNearestStore(stores != null ? stores.size() : 0, location);
    }
}
