/*
 * Holds the cart-purge settings read from the API fields "status", "time" and "Offset", and
 * carries them between Android components as a Parcelable. The Parcel constructor must read the
 * flag byte, then time, then offset. That is the order writeToParcel writes them, and changing
 * either side alone would swap the values.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.shared.core.common.support.util.ApiField;

public class CartPurge implements Parcelable {
    public static final Creator<CartPurge> CREATOR = new Creator<CartPurge>() {
        @Override
        public CartPurge createFromParcel(Parcel in) {
            return new CartPurge(in);
        }

        @Override
        public CartPurge[] newArray(int size) {
            return new CartPurge[size];
        }
    };
    @ApiField("status")
    private boolean status;
    @ApiField("time")
    private int cartPurgeTime;

    @ApiField("Offset")
    private int cartPurgeOffset;

    public CartPurge(Parcel in) {
        // The boolean travels as one byte. writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        status = in.readByte() != 0;
        cartPurgeTime = in.readInt();
        cartPurgeOffset = in.readInt();
    }

    public int getCartPurgeOffset() {
        return cartPurgeOffset;
    }

    public int getCartPurgeTime() {
        return cartPurgeTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCartPurgeOffset(int cartPurgeOffset) {
        this.cartPurgeOffset = cartPurgeOffset;
    }

    public void setCartPurgeTime(int cartPurgeTime) {
        this.cartPurgeTime = cartPurgeTime;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeInt(cartPurgeTime);
        dest.writeInt(cartPurgeOffset);
    }
}
