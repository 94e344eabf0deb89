package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import thirdparty.lib.core.common.shared.util.JsonName;

/**
 * Parcelable order as the order APIs return it.
 */
public class OrderInfo implements Parcelable {

    @JsonName("_id")
    private String id;
    @JsonName("orderId")
    private String orderId;

    public OrderInfo(Parcel in) {
        id = in.readString();
        orderId = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
