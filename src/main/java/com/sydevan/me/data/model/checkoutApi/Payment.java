/*
 * Carries an order's payment method id and name across a Parcel: CREATOR rebuilds it through the
 * Parcel constructor, and writeToParcel writes it back. Both sides must handle the int before the
 * string, or the fields come back misread.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import thirdparty.lib.core.common.shared.util.JsonName;

/**
 * Parcelable payment of an order: the payment method's id (compared with the configured
 * cash-on-delivery id) and its name (a key of the country's payment-method names).
 */
public class Payment implements Parcelable {

    @JsonName("paymentMethodId")
    private int paymentMethodId;
    @JsonName("name")
    private String name;

    /**
     * Reads the id first and the name second, mirroring writeToParcel; a new field must go at the
     * same place in both methods.
     */
    public Payment(Parcel in) {
        paymentMethodId = in.readInt();
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paymentMethodId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
