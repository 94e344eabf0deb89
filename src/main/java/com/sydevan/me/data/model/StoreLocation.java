/*
 * Parcelable pair of degrees that travels inside Store. It has no setters, and its only
 * constructor reads a Parcel, so values come either from parsing or from an earlier writeToParcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

/**
 * A store's map position in degrees, as the store APIs return it.
 */
public class StoreLocation implements Parcelable {

    /**
     * Parcelable requires this public static CREATOR; it rebuilds a location through the Parcel
     * constructor.
     */
    public static final Creator<StoreLocation> CREATOR = new Creator<StoreLocation>() {
        @Override
        public StoreLocation createFromParcel(Parcel in) {
            return new StoreLocation(in);
        }

        @Override
        public StoreLocation[] newArray(int size) {
            return new StoreLocation[size];
        }
    };
    @qq1("latitude")
    private double latitude;
    /**
     * A coordinate missing from the answer stays 0.0, so a store without a position looks like the
     * point 0,0.
     */
    @qq1("longitude")
    private double longitude;

    /**
     * Latitude is read before longitude, mirroring writeToParcel.
     */
    public StoreLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly two doubles are written, latitude first, and nothing marks a missing position.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
