/*
 * Records one status entry of an order: the status string, an entry id under the JSON key "_id"
 * and a long updatedAt value. BspInfo carries a list of these, written with writeTypedList and
 * rebuilt through CREATOR.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import thirdparty.lib.core.common.shared.util.JsonName;

public class BspOrderStatusInfo implements Parcelable {

    @JsonName("bspOrderStatus")
    private String bspOrderStatus;
    @JsonName("_id")
    private String _id;
    /**
     * JSON key "updatedAt", kept as a raw long with no conversion in this class.
     */
    @JsonName("updatedAt")
    private long updatedAt;

    public BspOrderStatusInfo(Parcel in) {
        // The Parcel order is _id, bspOrderStatus, updatedAt, which is not the declaration order.
        // writeToParcel uses the same order, so both must change together or the two strings would
        // swap on reading.
        _id = in.readString();
        bspOrderStatus = in.readString();
        updatedAt = in.readLong();
    }

    public String getBspOrderStatus() {
        return bspOrderStatus;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String get_id() {
        return _id;
    }

    public void setBspOrderStatus(String bspOrderStatus) {
        this.bspOrderStatus = bspOrderStatus;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(bspOrderStatus);
        dest.writeLong(updatedAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BspOrderStatusInfo> CREATOR = new Creator<BspOrderStatusInfo>() {
        @Override
        public BspOrderStatusInfo createFromParcel(Parcel in) {
            return new BspOrderStatusInfo(in);
        }

        @Override
        public BspOrderStatusInfo[] newArray(int size) {
            return new BspOrderStatusInfo[size];
        }
    };
}
