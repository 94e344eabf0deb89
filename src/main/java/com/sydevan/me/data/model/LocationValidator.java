/*
 * One Store field with no setter or constructor, so it stays null unless filled by reflection.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * The backend's answer to a location check: the store that serves the location.
 */
public class LocationValidator {

    @qq1("store")
    private Store store;

    public Store getStore() {
        return store;
    }
}
