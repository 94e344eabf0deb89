/*
 * Holds two nullable strings, cardNetwork and cardDetails, and carries them across an Android
 * Parcel so the object can travel inside a Bundle or Intent.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class Info implements Parcelable {

    @qq1("cardNetwork")
    public String cardNetwork;

    @qq1("cardDetails")
    public String cardDetails;


    public Info() {
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNetwork);
        dest.writeString(cardDetails);
    }

    /**
     * Reads in the same order writeToParcel writes; swapping the two reads would silently exchange
     * the strings, since both have the same type and nothing checks them.
     */
    public Info(Parcel in) {
        cardNetwork = in.readString();
        cardDetails = in.readString();
    }
}
