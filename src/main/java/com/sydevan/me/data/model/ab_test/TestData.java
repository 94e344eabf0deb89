/*
 * Wraps the data payload of an A/B test case, here a single CheckoutCancelMsg under the JSON key
 * "checkoutCancelMsg", and parcels it as a nested Parcelable.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import thirdparty.lib.core.common.shared.util.JsonName;

public class TestData implements Parcelable {

    @JsonName("checkoutCancelMsg")
    private CheckoutCancelMsg checkoutCancelMsg;

    public TestData(Parcel in) {
        checkoutCancelMsg = in.readParcelable(CheckoutCancelMsg.class.getClassLoader());
    }

    public CheckoutCancelMsg getCheckoutCancelMsg() {
        return checkoutCancelMsg;
    }

    public void setCheckoutCancelMsg(CheckoutCancelMsg checkoutCancelMsg) {
        this.checkoutCancelMsg = checkoutCancelMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the class name ahead of the fields, so readParcelable in the
        // constructor can pick CheckoutCancelMsg.CREATOR; null is written and read back as null.
        parcel.writeParcelable(checkoutCancelMsg,flags);
    }

    public static final Creator<TestData> CREATOR = new Creator<TestData>() {
        @Override
        public TestData createFromParcel(Parcel in) {
            return new TestData(in);
        }

        @Override
        public TestData[] newArray(int size) {
            return new TestData[size];
        }
    };
}
