/*
 * Top of a Parcelable tree: two int version numbers plus a nested PaymentMethodData, which in turn
 * nests TokenizationData and Info. writeToParcel writes both ints and then the child, and the
 * Parcel constructor must read them back in exactly that order.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class PaymentDataModel implements Parcelable {
    @qq1("apiVersionMinor")
    public int apiVersionMinor;

    @qq1("apiVersion")
    public int apiVersion;

    @qq1("paymentMethodData")
    public PaymentMethodData paymentMethodData;


    public PaymentDataModel() {
    }

    public static final Creator<PaymentDataModel> CREATOR = new Creator<PaymentDataModel>() {
        @Override
        public PaymentDataModel createFromParcel(Parcel in) {
            return new PaymentDataModel(in);
        }

        @Override
        public PaymentDataModel[] newArray(int size) {
            return new PaymentDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apiVersionMinor);
        dest.writeInt(apiVersion);
        // writeParcelable stores the child's class name before its fields, so a null
        // paymentMethodData is written and comes back as null.
        dest.writeParcelable(paymentMethodData, flags);

    }

    public PaymentDataModel(Parcel in) {
        apiVersionMinor = in.readInt();
        apiVersion = in.readInt();
        // The class loader lets the stored class name resolve to PaymentMethodData's CREATOR.
        paymentMethodData = in.readParcelable(PaymentMethodData.class.getClassLoader());
    }
}
