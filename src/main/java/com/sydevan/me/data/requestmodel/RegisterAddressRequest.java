/*
 * Holds the location, text fields and address type data for a new address, exposed as public
 * fields with JSON key names, and makes it Parcelable. Two constructors build it: the ten-argument
 * one leaves floorNum, streetName and villaName null, and the thirteen-argument one sets all
 * thirteen fields. writeToParcel and the Parcel constructor share a fixed sequence of two doubles
 * and then eleven strings. Because reading works by position only, any change to the field list
 * must be made in both methods, and also in the constructors if the field should be set at
 * creation.
 */
package com.sydevan.me.data.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import shaded.json.annotation.JsonKey;

public class RegisterAddressRequest implements Parcelable{

    /**
     * Public and mutable, so any field can be changed after construction without going through a
     * setter.
     */
    @JsonKey("lat")
    public double latitude;
    @JsonKey("lng")
    public double longitude ;
    @JsonKey("description")
    public String description;
    @JsonKey("flatNum")
    public String flatNum;
    @JsonKey("bldgName")
    public String buildingName;
    @JsonKey("tag")
    public String tag;
    @JsonKey("addressType")
    public String addressType;
    @JsonKey("addressSubType")
    public String addressSubType;
    @JsonKey("addressVia")
    public String addressVia;
    @JsonKey("howToReach")
    public String howToReach;
    @JsonKey("villaName")
    public String villaName;
    @JsonKey("streetName")
    public String streetName;
    @JsonKey("floorNum")
    public String  floorNum;

    /**
     * Sets ten fields and leaves floorNum, streetName and villaName null; writeString accepts
     * null, so parcelling still works.
     */
    public RegisterAddressRequest(double latitude, double longitude, String description, String buildingName, String flatNum, String tag, String addressType, String addressSubType, String addressVia, String howToReach) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.buildingName = buildingName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.addressVia = addressVia;
        this.howToReach = howToReach;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is latitude, longitude, description, flatNum, buildingName, floorNum,
        // streetName, villaName, tag, addressType, addressSubType, addressVia, howToReach, which
        // is not the declaration order.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude );
        dest.writeString(description);
        dest.writeString(flatNum);
        dest.writeString(buildingName);
        dest.writeString(floorNum);
        dest.writeString(streetName);
        dest.writeString(villaName);
        dest.writeString(tag);
        dest.writeString(addressType);
        dest.writeString(addressSubType);
        dest.writeString(addressVia);
        dest.writeString(howToReach);
    }

    /**
     * The first ten parameters match the shorter constructor, and floorNum, streetName and
     * villaName are added at the end. All of them except the two doubles are Strings, so swapped
     * arguments compile without error.
     */
    public RegisterAddressRequest(double latitude, double longitude, String description, String buildingName, String flatNum, String tag, String addressType, String addressSubType, String addressVia, String howToReach, String floorNum, String streetName, String villaName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.buildingName = buildingName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.addressVia = addressVia;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.floorNum= floorNum;
        this.streetName= streetName;
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one line here without moving its
     * partner shifts every later string into the wrong field.
     */
    public RegisterAddressRequest(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        description = in.readString();
        flatNum = in.readString();
        buildingName = in.readString();
        floorNum = in.readString();
        streetName = in.readString();
        villaName = in.readString();
        tag = in.readString();
        addressType = in.readString();
        addressSubType = in.readString();
        addressVia = in.readString();
        howToReach = in.readString();
    }
    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<RegisterAddressRequest> CREATOR = new Creator() {
        @Override
        public RegisterAddressRequest createFromParcel(Parcel in) {
            return new RegisterAddressRequest(in);
        }
        @Override
        public RegisterAddressRequest[] newArray(int size) {
            // Returns an array of nulls of the given size, which the Parcel code then fills.
            return new RegisterAddressRequest[size];
        }
    };
}
