/*
 * Exposes the results list exactly as parsed, so a caller must check that it is present and
 * non-empty before taking an entry.
 */
package com.sydevan.me.data.model.geocoder;

import java.util.List;

import app.common.qq1;

/**
 * Reverse-geocoding answer (the Google Geocoding API's JSON): the places found at a point, best
 * match first.
 */
public class GeoCoderAddress {

    @qq1("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
