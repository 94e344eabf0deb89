/*
 * Immutable pair handed from checkout to location handling: a flag and an int screen type, both
 * fixed at construction.
 */
package com.sydevan.me.data.model;

/**
 * Which location screen to open before checkout can go on, and whether it was asked for by
 * checkout. Screen types: 0 by the saved service type, 1 delivery address, 2 map, 3 store,
 * 4 dine-in, 5 carhop, 6 drive-thru.
 */
public class AddressCheckoutModel {

    private final boolean forCheckout;
    private final int locationScreenType;

    public AddressCheckoutModel(boolean forCheckout, int locationScreenType) {
        this.forCheckout = forCheckout;
        // Kept as the int given; nothing here holds it to the 0 to 6 range.
        this.locationScreenType = locationScreenType;
    }

    public int getLocationScreenType() {
        return locationScreenType;
    }

    public boolean isForCheckout() {
        return forCheckout;
    }
}
