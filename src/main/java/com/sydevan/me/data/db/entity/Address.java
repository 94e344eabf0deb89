/*
 * Plain address record with public fields read and written directly, returned by the backend's
 * address calls. It implements Parcelable so it can travel between Android components in an Intent
 * or Bundle. Every field, including the backend-only ones after addressType, is written to and
 * read from the parcel.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of t_address: a saved address (savedAddressType 1) or a recent search (2), keyed by id.
 */
public class Address implements Parcelable {
    public String id;
    public String description;
    public double lat;
    public double lng;
    public String flatNum;
    public String buildingName;
    public String floorNum;
    public String streetName;
    public String villaName;
    public String tag;
    /**
     * Defaults to 1, so a newly made Address counts as saved unless it is set to 2.
     */
    public int savedAddressType = 1;
    public long updatedAt;
    public String country;
    public String addressId;
    public int menuId;
    public int menuTempId;
    public String addressSubType;
    public String howToReach;
    /**
     * What the backend sends besides: the order type the address serves (DELIVERY, PICKUP,
     * DINEIN, CARHOP), its store and branch, and the delivery details. Not stored in t_address.
     */
    public String addressType;
    public String storeId;
    public String pickupBranchId;
    public String area;
    public String landmark;
    public String addressLine;

    public Address() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same place in both methods, or every field after it is read from the wrong bytes.
     */
    protected Address(Parcel in) {
        id = in.readString();
        description = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        flatNum = in.readString();
        buildingName = in.readString();
        floorNum = in.readString();
        streetName = in.readString();
        villaName = in.readString();
        tag = in.readString();
        savedAddressType = in.readInt();
        updatedAt = in.readLong();
        country = in.readString();
        addressId = in.readString();
        menuId = in.readInt();
        menuTempId = in.readInt();
        addressSubType = in.readString();
        howToReach = in.readString();
        addressType = in.readString();
        storeId = in.readString();
        pickupBranchId = in.readString();
        area = in.readString();
        landmark = in.readString();
        addressLine = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(flatNum);
        dest.writeString(buildingName);
        dest.writeString(floorNum);
        dest.writeString(streetName);
        dest.writeString(villaName);
        dest.writeString(tag);
        dest.writeInt(savedAddressType);
        dest.writeLong(updatedAt);
        dest.writeString(country);
        dest.writeString(addressId);
        dest.writeInt(menuId);
        dest.writeInt(menuTempId);
        dest.writeString(addressSubType);
        dest.writeString(howToReach);
        dest.writeString(addressType);
        dest.writeString(storeId);
        dest.writeString(pickupBranchId);
        dest.writeString(area);
        dest.writeString(landmark);
        dest.writeString(addressLine);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0.
        return 0;
    }

    /**
     * The platform looks up this exact static name to rebuild Address objects, and arrays of them,
     * from a Parcel.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
