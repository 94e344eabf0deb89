/*
 * Parcelable entry of name, value and short name, so config constants can be passed between
 * Android components. The only constructor reads a Parcel in the order writeToParcel writes, name
 * then value then shortName, so the two must change together. There are no setters, so an entry
 * never changes once built.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.shared.core.common.support.util.ApiField;

/**
 * One name/value entry of the config's constants (cart amounts, payment methods, order statuses),
 * with a short name for display.
 */
public class CartAmount implements Parcelable {

    /**
     * Rebuilds entries from a Parcel through the Parcel constructor, and makes empty arrays of the
     * requested size.
     */
    public static final Creator<CartAmount> CREATOR = new Creator<CartAmount>() {
        @Override
        public CartAmount createFromParcel(Parcel in) {
            return new CartAmount(in);
        }

        @Override
        public CartAmount[] newArray(int size) {
            return new CartAmount[size];
        }
    };
    @ApiField("name")
    private String name;
    @ApiField("value")
    private String value;
    @ApiField("shortName")
    private String shortName;

    public CartAmount(Parcel in) {
        name = in.readString();
        value = in.readString();
        shortName = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(shortName);
    }
}
