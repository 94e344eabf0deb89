/*
 * Carries one deal as parsed from JSON or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must keep the same order (couponId, couponCode, then storeWise as a size followed by
 * that many ints). A size of -1 keeps a null list distinct from an empty one.
 */
package com.sydevan.me.data.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.common.qq1;

/**
 * A deal or offer the user can apply to the cart by its coupon code. A deal with store ids is
 * valid only at those stores.
 */
public class Deal implements Parcelable {

    public static final Creator<Deal> CREATOR = new Creator<Deal>() {
        @Override
        public Deal createFromParcel(Parcel in) {
            return new Deal(in);
        }

        @Override
        public Deal[] newArray(int size) {
            return new Deal[size];
        }
    };
    @qq1("couponId")
    private String couponId;
    @qq1("couponCode")
    private String couponCode;
    /**
     * Ids of the stores the deal is limited to; empty or absent for a deal valid everywhere.
     */
    @qq1("storeWise")
    private List<Integer> storeWise;

    /**
     * Reads in the order writeToParcel writes: couponId, couponCode, storeWise.
     */
    public Deal(Parcel in) {
        couponId = in.readString();
        couponCode = in.readString();
        // The count written ahead of the ids: -1 for a null list, otherwise the number of ids that
        // follow.
        int size = in.readInt();
        if (size < 0) {
            storeWise = null;
        } else {
            // For example, the stream 2, 12, 40 gives [12, 40]; a size of 0 gives an empty list,
            // not null.
            storeWise = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                storeWise.add(in.readInt());
            }
        }
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public List<Integer> getStoreWise() {
        return storeWise;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeString(couponCode);
        // A size of -1 keeps a null list null on the other side.
        if (storeWise == null) {
            dest.writeInt(-1);
        } else {
            // For example, storeWise [12, 40] is written as 2, 12, 40, and an empty list as 0
            // alone.
            dest.writeInt(storeWise.size());
            for (Integer storeId : storeWise) {
                // Each Integer is unboxed here, so the list must not contain null entries.
                dest.writeInt(storeId);
            }
        }
    }
}
