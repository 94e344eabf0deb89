/*
 * Holds one part of a geocoding result, filled from JSON under the keys in its qq1 annotations and
 * read only through getters, so it keeps nothing beyond what parsing puts in.
 */
package com.sydevan.me.data.model.geocoder;

import java.util.List;

import app.common.qq1;

/**
 * One part of a geocoded address (street, neighbourhood, city, country, ...), with its types
 * such as "route", "neighborhood" or "country"; for a country the short name is its ISO code.
 */
public class AddressComponent {

    @qq1("long_name")
    private String longName;
    @qq1("short_name")
    private String shortName;
    /**
     * A part can carry several types at once, so a search by type has to test membership in this
     * list.
     */
    @qq1("types")
    private List<String> types;

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
