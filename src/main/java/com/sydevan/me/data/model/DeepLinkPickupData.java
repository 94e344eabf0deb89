/*
 * An immutable deep-link payload that Android components can pass to each other as a Parcelable.
 * The public constructor sets all seven values. writeToParcel flattens them as six strings and one
 * byte in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so any change to the field list must be made in both methods.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pickup deep link's parameters: the service type, country and store it names, a coupon to
 * apply and extra details to keep, and the sub menu to open. isStoreId tells whether the store
 * was given by its id ("storeId") rather than its store number ("sdmStoreNo").
 */
public class DeepLinkPickupData implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<DeepLinkPickupData> CREATOR = new Creator<DeepLinkPickupData>() {
        @Override
        public DeepLinkPickupData createFromParcel(Parcel in) {
            return new DeepLinkPickupData(in);
        }

        @Override
        public DeepLinkPickupData[] newArray(int size) {
            return new DeepLinkPickupData[size];
        }
    };

    private final String type;
    private final String countryId;
    private final String storeId;
    private final String autoApplyCoupon;
    private final String extraDetails;
    private final boolean isStoreId;
    private final String submenuId;

    public DeepLinkPickupData(String type, String countryId, String storeId, String autoApplyCoupon,
            String extraDetails, boolean isStoreId, String submenuId) {
        this.type = type;
        this.countryId = countryId;
        this.storeId = storeId;
        this.autoApplyCoupon = autoApplyCoupon;
        this.extraDetails = extraDetails;
        this.isStoreId = isStoreId;
        this.submenuId = submenuId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected DeepLinkPickupData(Parcel in) {
        type = in.readString();
        countryId = in.readString();
        storeId = in.readString();
        autoApplyCoupon = in.readString();
        extraDetails = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isStoreId = in.readByte() != 0;
        submenuId = in.readString();
    }

    public String getAutoApplyCoupon() {
        return autoApplyCoupon;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getExtraDetails() {
        return extraDetails;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getSubmenuId() {
        return submenuId;
    }

    public String getType() {
        return type;
    }

    public boolean isStoreId() {
        return isStoreId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(countryId);
        dest.writeString(storeId);
        dest.writeString(autoApplyCoupon);
        dest.writeString(extraDetails);
        // Sits between extraDetails and submenuId in both methods; writing it anywhere else would
        // shift every later read by one slot.
        dest.writeByte((byte) (isStoreId ? 1 : 0));
        dest.writeString(submenuId);
    }
}
