/*
 * Holds a latitude and longitude pair that either the geocoding JSON fills or app code sets, so
 * one type serves both parsed points and points chosen on the map.
 */
package com.sydevan.me.data.model.geocoder;

import app.common.qq1;

/**
 * A point in degrees under the geocoding API's keys "lat" and "lng"; also what the app keeps as
 * the user's confirmed map location.
 */
public class Location {

    @qq1("lat")
    private double lat;
    @qq1("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Set both coordinates when building a point by hand; an unset one stays at the field default
     * of 0.0.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
