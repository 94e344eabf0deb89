/*
 * Holds a nullable integer rating with a description, a reason, an mdbOrderId and a nested
 * OrderDetail, read from JSON keys, and makes it Parcelable. writeToParcel and the Parcel
 * constructor use one fixed order that differs from the declaration order: rating flag and value,
 * description, reason, mdbOrderId, then orderDetail. Both methods must keep that order in step,
 * because a Parcel is read back purely by position.
 */
package com.sydevan.me.data.model.rating;

import android.os.Parcel;
import android.os.Parcelable;

import shaded.json.annotation.JsonKey;

public class RatingModel  implements Parcelable {

    @JsonKey("orderDetail")
    private OrderDetail orderDetail;
    /**
     * Boxed Integer, so "no rating" can be stored as null rather than 0.
     */
    @JsonKey("rating")
    private Integer rating;
    @JsonKey("description")
    private String description;
    @JsonKey("reason")
    private String reason;
    @JsonKey("mdbOrderId")
    private String mdbOrderId;

    public RatingModel() {
    }

    public String getDescription() {
        return description;
    }

    public String getMdbOrderId() {
        return mdbOrderId;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public Integer getRating() {
        return rating;
    }

    public String getReason() {
        return reason;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMdbOrderId(String mdbOrderId) {
        this.mdbOrderId = mdbOrderId;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no null int, so a flag byte comes first: 0 means null with no int after it,
        // 1 is followed by the value. For example, rating 4 writes byte 1 and then int 4, and
        // rating null writes only byte 0.
        if (rating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rating);
        }
        dest.writeString(description);
        dest.writeString(reason);
        dest.writeString(mdbOrderId);
        // writeParcelable also stores the class name, so a null orderDetail is allowed and the
        // nested object is rebuilt through OrderDetail.CREATOR.
        dest.writeParcelable(orderDetail, flags);
    }

    public RatingModel(Parcel in) {
        // Mirrors the flag written above; any byte other than 0 is taken to mean an int follows.
        if (in.readByte() == 0) {
            rating = null;
        } else {
            rating = in.readInt();
        }
        description = in.readString();
        reason = in.readString();
        mdbOrderId = in.readString();
        // The class loader passed here must be able to find OrderDetail, or reading the nested
        // object fails.
        orderDetail = in.readParcelable(OrderDetail.class.getClassLoader());
    }

    public static final Creator<RatingModel> CREATOR = new Creator<RatingModel>() {
        @Override
        public RatingModel createFromParcel(Parcel in) {
            return new RatingModel(in);
        }

        @Override
        public RatingModel[] newArray(int size) {
            return new RatingModel[size];
        }
    };
}
