/*
 * Mutable record of the current fulfilment choice, stored and read back whole. Its fields are
 * independent: setting a store does not clear the address, and nothing checks that the part that
 * is set matches deliveryType. Callers keep them consistent and also set time, which otherwise
 * stays 0 and so points to the epoch rather than to the moment of the choice.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.geocoder.Location;

/**
 * Where the current order goes or is collected from, kept in the preferences as JSON. The
 * delivery type says which part is set: 2 a delivery address, 3 a confirmed map location with
 * neither address nor store, 1 a pickup store (carhop when the store's sub type is "CARHOP"),
 * 4 a dine-in store, 5 a drive-thru store; 0 means none was chosen.
 */
public class SavedAddress {

    private int deliveryType;
    private Address address;
    private Store store;
    private Location confirmedLocation;
    /**
     * When it was chosen, in epoch milliseconds; the choice expires some hours after this.
     */
    private long time;

    public Address getAddress() {
        return address;
    }

    public Location getConfirmedLocation() {
        return confirmedLocation;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public Store getStore() {
        return store;
    }

    public long getTime() {
        return time;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setConfirmedLocation(Location confirmedLocation) {
        this.confirmedLocation = confirmedLocation;
    }

    /**
     * Only stores the number, so an unlisted value is kept as it is.
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    /**
     * A value of 0 reads as a choice made at the epoch.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
