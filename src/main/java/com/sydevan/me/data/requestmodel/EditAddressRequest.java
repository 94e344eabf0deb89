/*
 * Holds the location, text fields and addressId of an address being edited, exposed as public
 * fields with JSON key names, and makes it Parcelable. Values come in through an eleven-argument
 * constructor whose parameter order differs from both the field order and the Parcel order.
 * writeToParcel and the Parcel constructor share a fixed sequence of two doubles and then nine
 * strings; reading depends entirely on position, so both lists must change together.
 */
package com.sydevan.me.data.requestmodel;

import android.os.Parcel;
import android.os.Parcelable;

import shaded.json.annotation.JsonKey;

public class EditAddressRequest implements Parcelable{
    /**
     * Public and mutable, so callers may change any field after construction without going through
     * a setter.
     */
    @JsonKey("lat")
    public double latitude;
    @JsonKey("lng")
    public double longitude;
    @JsonKey("description")
    public String description;
    @JsonKey("flatNum")
    public String flatNum;
    @JsonKey("bldgName")
    public String buildingName;
    @JsonKey("tag")
    public String tag;
    @JsonKey("addressId")
    public String addressId;
    @JsonKey("howToReach")
    public String howToReach;
    @JsonKey("villaName")
    public String villaName;
    @JsonKey("streetName")
    public String streetName;
    @JsonKey("floorNum")
    public String  floorNum;
    /**
     * Parameter order matters because most are Strings: buildingName comes before flatNum, and
     * floorNum, streetName and villaName come last. Swapping two string arguments compiles without
     * error but fills the wrong fields.
     */
    public EditAddressRequest(String addressId,double latitude, double longitude, String description, String buildingName, String flatNum, String tag, String howToReach,String floorNum,String streetName, String villaName) {
        this.addressId = addressId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.buildingName = buildingName;
        this.flatNum = flatNum;
        this.tag = tag;
        this.howToReach = howToReach;
        this.villaName = villaName;
        this.streetName =streetName;
        this.floorNum = floorNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is latitude, longitude, description, flatNum, buildingName, floorNum,
        // streetName, villaName, tag, addressId, howToReach.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude );
        dest.writeString(description);
        dest.writeString(flatNum);
        dest.writeString(buildingName);
        dest.writeString(floorNum);
        dest.writeString(streetName);
        dest.writeString(villaName);
        dest.writeString(tag);
        dest.writeString(addressId);
        dest.writeString(howToReach);
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one line here without moving its
     * partner shifts every later string into the wrong field.
     */
    public EditAddressRequest(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        description = in.readString();
        flatNum = in.readString();
        buildingName = in.readString();
        floorNum = in.readString();
        streetName = in.readString();
        villaName = in.readString();
        tag = in.readString();
        addressId  = in.readString();
        howToReach = in.readString();
    }
        /**
         * Android uses this static CREATOR to rebuild instances and arrays when unparcelling.
         */
        public static final Creator<EditAddressRequest> CREATOR = new Creator() {
        @Override
        public EditAddressRequest createFromParcel(Parcel in) {
            return new EditAddressRequest(in);
        }

        @Override
        public EditAddressRequest[] newArray(int size) {
            return new EditAddressRequest[size];
        }

    };
}
