package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for the Google Places SDK entry point (com.google.android.libraries.places:places),
 * which could not be built here. The client it makes finds no predictions and no places, so an
 * address is always chosen on the map and named by the geocoder.
 */
public final class Places {
    private Places() {
    }

    /**
     * Needs no earlier Places.initialize call and ignores the context, where the Places SDK throws
     * when it was not initialized.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
