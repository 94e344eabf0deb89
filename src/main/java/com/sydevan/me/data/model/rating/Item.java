/*
 * Holds one ordered product's name and quantity, parsed from JSON or moved across a Parcel; the
 * Parcel constructor and writeToParcel must keep the name-then-quantity order.
 */
package com.sydevan.me.data.model.rating;

import android.os.Parcel;
import android.os.Parcelable;

import shaded.json.annotation.JsonKey;

/**
 * One ordered product of a rated order: its name and quantity.
 */
public class Item implements Parcelable {

    @JsonKey("name")
    private String name;
    @JsonKey("qty")
    private int qty;

    /**
     * Reads the name and then the quantity, mirroring writeToParcel; reading them in another order
     * would misread both.
     */
    public Item(Parcel in) {
        name = in.readString();
        qty = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(qty);
    }

    /**
     * Rebuilds items through the Parcel constructor, so any field added there must also be written
     * in writeToParcel.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
