/*
 * Middle layer of the payment Parcelable tree: a description string plus TokenizationData and Info
 * children, each written as its own Parcelable along with its class name. writeToParcel and the
 * Parcel constructor both use the order description, tokenizationData, info.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class PaymentMethodData implements Parcelable {

    @qq1("description")
    public String description;

    @qq1("tokenizationData")
    public TokenizationData tokenizationData;

    @qq1("info")
    public Info info;

    public PaymentMethodData() {
    }

    public static final Creator<PaymentMethodData> CREATOR = new Creator<PaymentMethodData>() {
        @Override
        public PaymentMethodData createFromParcel(Parcel in) {
            return new PaymentMethodData(in);
        }

        @Override
        public PaymentMethodData[] newArray(int size) {
            return new PaymentMethodData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        // The caller's flags pass unchanged to both children.
        dest.writeParcelable(tokenizationData, flags);
        dest.writeParcelable(info, flags);
    }

    public PaymentMethodData(Parcel in) {
        description = in.readString();
        // Each read uses the child type's own class loader; either child comes back null if it was
        // null when written.
        tokenizationData = in.readParcelable(TokenizationData.class.getClassLoader());
        info = in.readParcelable(Info.class.getClassLoader());
    }
}
