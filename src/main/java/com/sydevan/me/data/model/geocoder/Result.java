/*
 * Pairs the list of address parts with the one-line address of a single geocoding result; both
 * come straight from the annotated JSON keys and are returned as parsed.
 */
package com.sydevan.me.data.model.geocoder;

import java.util.List;

import app.common.qq1;

/**
 * One place of a reverse-geocoding answer: its address parts and its full address as one line.
 */
public class Result {

    @qq1("address_components")
    private List<AddressComponent> addressComponents;
    @qq1("formatted_address")
    private String formattedAddress;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
