package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Places SDK place (see com.google.android.libraries.places.api.Places): its id,
 * name, formatted address and coordinates; any of them may be null.
 */
public final class Place {
    /** The parts of a place a request asks for. */
    public enum Field {
        ID,
        NAME,
        ADDRESS,
        LAT_LNG
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
