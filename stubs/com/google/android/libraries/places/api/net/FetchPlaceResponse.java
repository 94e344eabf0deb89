package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

/**
 * Stand-in for the Places SDK place-details answer (see Places): the place found.
 */
public final class FetchPlaceResponse {
    private final Place place;

    public FetchPlaceResponse(Place place) {
        this.place = place;
    }

    public Place getPlace() {
        return place;
    }
}
