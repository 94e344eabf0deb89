/*
 * Holds the result of placing an order: the id of a new cart, a redirection URL string, a nested
 * OrderInfo and the flag firestoreEnable. It is parcelled as two strings, then the OrderInfo as a
 * nested Parcelable, then the flag as one byte. The Parcel constructor reads them back in that
 * order.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import thirdparty.lib.core.common.shared.util.JsonName;

public class OrderPlaced implements Parcelable {

    @JsonName("newCartId")
    private String newCartId;
    @JsonName("noonpayRedirectionUrl")
    private String noonpayRedirectionUrl;
    @JsonName("orderInfo")
    private OrderInfo orderInfo;
    @JsonName("firestoreEnable")
    private boolean firestoreEnable;

    public OrderPlaced(Parcel in) {
        newCartId = in.readString();
        noonpayRedirectionUrl = in.readString();
        // The OrderInfo class loader lets readParcelable find the class whose name writeParcelable
        // stored, and null reads back as null.
        orderInfo = in.readParcelable(OrderInfo.class.getClassLoader());
        // Any nonzero byte reads as true, while writeToParcel writes only 1 or 0.
        firestoreEnable = in.readByte() != 0;
    }

    public String getNewCartId() {
        return newCartId;
    }

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public boolean isFirestoreEnable() {
        return firestoreEnable;
    }

    public void setFirestoreEnable(boolean firestoreEnable) {
        this.firestoreEnable = firestoreEnable;
    }

    public void setNewCartId(String newCartId) {
        this.newCartId = newCartId;
    }

    public void setNoonpayRedirectionUrl(String noonpayRedirectionUrl) {
        this.noonpayRedirectionUrl = noonpayRedirectionUrl;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newCartId);
        dest.writeString(noonpayRedirectionUrl);
        dest.writeParcelable(orderInfo, flags);
        // Example: true is written as byte 1 and read back as true by the != 0 test in the
        // constructor, and false goes out as 0.
        dest.writeByte((byte) (firestoreEnable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderPlaced> CREATOR = new Creator<OrderPlaced>() {
        @Override
        public OrderPlaced createFromParcel(Parcel in) {
            return new OrderPlaced(in);
        }

        @Override
        public OrderPlaced[] newArray(int size) {
            return new OrderPlaced[size];
        }
    };
}
