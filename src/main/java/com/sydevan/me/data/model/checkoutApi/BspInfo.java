/*
 * Holds order state: a list of BspOrderStatusInfo log entries, a long expAfter value, an order
 * reference and a status string. It is parcelled as the log list first, then expAfter, orderRef
 * and status. The Parcel constructor must read them back in that same order.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import thirdparty.lib.core.common.shared.util.JsonName;

public class BspInfo implements Parcelable {

    @JsonName("bspOrderStatusLogs")
    private ArrayList<BspOrderStatusInfo> bspOrderStatusLogs;

    @JsonName("expAfter")
    private long expAfter;

    /**
     * orderRef and status are public as well as having getters, so callers can change them without
     * going through the setters.
     */
    @JsonName("orderRef")
    public String orderRef;

    @JsonName("status")
    public String status;

    public BspInfo(Parcel in) {
        // Each entry is rebuilt through BspOrderStatusInfo.CREATOR, and a null list written by
        // writeTypedList comes back as null.
        bspOrderStatusLogs = in.createTypedArrayList(BspOrderStatusInfo.CREATOR);
        expAfter = in.readLong();
        orderRef = in.readString();
        status = in.readString();
    }

    public ArrayList<BspOrderStatusInfo> getBspOrderStatusLogs() {
        return bspOrderStatusLogs;
    }

    public long getExpAfter() {
        return expAfter;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getStatus() {
        return status;
    }

    public void setBspOrderStatusLogs(ArrayList<BspOrderStatusInfo> bspOrderStatusLogs) {
        this.bspOrderStatusLogs = bspOrderStatusLogs;
    }

    public void setExpAfter(long expAfter) {
        this.expAfter = expAfter;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size, or -1 for null, followed by each element's own
        // fields without class names.
        dest.writeTypedList(bspOrderStatusLogs);
        dest.writeLong(expAfter);
        dest.writeString(orderRef);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BspInfo> CREATOR = new Creator<BspInfo>() {
        @Override
        public BspInfo createFromParcel(Parcel in) {
            return new BspInfo(in);
        }

        @Override
        public BspInfo[] newArray(int size) {
            return new BspInfo[size];
        }
    };
}
