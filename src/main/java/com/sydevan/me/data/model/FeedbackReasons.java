/*
 * Holds feedback reason texts in an English list and an Arabic list from the API, and picks one
 * according to the app's language setting. Both lists travel through Parcels as string lists,
 * English first.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lib.shared.core.common.support.util.ApiField;
import app.common.AppPrefs;

public class FeedbackReasons implements Parcelable {
    public static final Parcelable.Creator<FeedbackReasons> CREATOR = new Parcelable.Creator<FeedbackReasons>() {
        @Override
        public FeedbackReasons createFromParcel(Parcel in) {
            return new FeedbackReasons(in);
        }

        @Override
        public FeedbackReasons[] newArray(int size) {
            return new FeedbackReasons[size];
        }
    };
    @ApiField("En")
    private ArrayList<String> reasonsEn;

    @ApiField("Ar")
    private ArrayList<String> reasonsAr;

    public FeedbackReasons(Parcel in) {
        reasonsEn = in.createStringArrayList();
        reasonsAr = in.createStringArrayList();
    }

    /**
     * Checks AppPrefs on every call instead of caching the choice, so a language change takes
     * effect on the next call. Returns the Arabic list when isArabic is true and the English list
     * otherwise; either list may be null.
     */
    public ArrayList<String> getReasons() {
        if (AppPrefs.getInstance().isArabic())
            return getReasonsAr();
        return getReasonsEn();
    }

    public ArrayList<String> getReasonsAr() {
        return reasonsAr;
    }

    public ArrayList<String> getReasonsEn() {
        return reasonsEn;
    }

    public void setReasonsAr(ArrayList<String> arrayList) {
        this.reasonsAr = arrayList;
    }

    public void setReasonsEn(ArrayList<String> arrayList) {
        this.reasonsEn = arrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(reasonsEn);
        dest.writeStringList(reasonsAr);
    }
}
