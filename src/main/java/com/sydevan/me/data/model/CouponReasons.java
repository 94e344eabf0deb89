/*
 * Holds two integer values from the API fields "DEFAULT" and "COUPON_USAGE_EXHAUST" and carries
 * them through Parcels.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.shared.core.common.support.util.ApiField;

public class CouponReasons implements Parcelable {
    public static final Creator<CouponReasons> CREATOR = new Creator<CouponReasons>() {
        @Override
        public CouponReasons createFromParcel(Parcel in) {
            return new CouponReasons(in);
        }

        @Override
        public CouponReasons[] newArray(int size) {
            return new CouponReasons[size];
        }
    };
    @ApiField("DEFAULT")
    private int default_;

    @ApiField("COUPON_USAGE_EXHAUST")
    private int couponUsageExhaust;

    /**
     * Reads the two ints in the order writeToParcel writes them. Swapping either side alone would
     * exchange the two values.
     */
    public CouponReasons(Parcel in) {
        default_ = in.readInt();
        couponUsageExhaust = in.readInt();
    }

    public int getCouponUsageExhaust() {
        return couponUsageExhaust;
    }

    public int getDefault_() {
        return default_;
    }

    public void setCouponUsageExhaust(int couponUsageExhaust) {
        this.couponUsageExhaust = couponUsageExhaust;
    }

    public void setDefault_(int default_) {
        this.default_ = default_;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(default_);
        dest.writeInt(couponUsageExhaust);
    }
}
