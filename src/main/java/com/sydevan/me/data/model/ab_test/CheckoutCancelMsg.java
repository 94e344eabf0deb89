/*
 * Carries a checkout-cancel message in two text variants, en and ar, read from the JSON keys "En"
 * and "Ar" and parcelled as two strings in that order.
 */
package com.sydevan.me.data.model.ab_test;

import android.os.Parcel;
import android.os.Parcelable;

import thirdparty.lib.core.common.shared.util.JsonName;
import app.common.LanguageUtils;

public class CheckoutCancelMsg implements Parcelable {

    @JsonName("En")
    public String en;
    @JsonName("Ar")
    public String ar;

    public CheckoutCancelMsg(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    /**
     * Picks the variant at call time: en when LanguageUtils.isLanguage("En") returns true,
     * otherwise ar, even if ar is null.
     */
    public String getMsg(){
        return LanguageUtils.isLanguage("En") ? getEn() : getAr();
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // en must stay first, because the Parcel constructor reads the first string into en.
        dest.writeString(en);
        dest.writeString(ar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckoutCancelMsg> CREATOR = new Creator<CheckoutCancelMsg>() {
        @Override
        public CheckoutCancelMsg createFromParcel(Parcel in) {
            return new CheckoutCancelMsg(in);
        }

        @Override
        public CheckoutCancelMsg[] newArray(int size) {
            return new CheckoutCancelMsg[size];
        }
    };
}
