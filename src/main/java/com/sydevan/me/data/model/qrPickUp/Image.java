/*
 * Holds the popup image path in English and Arabic, crosses a Parcel in that order, and picks the
 * path for the app's language through AppPrefs when read.
 */
package com.sydevan.me.data.model.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.AppPrefs;

import shaded.json.annotation.JsonKey;

/**
 * Image path of the store QR popup, one per language.
 */
public class Image implements Parcelable {

    @JsonKey("en")
    private String en;
    @JsonKey("ar")
    private String ar;

    /**
     * Reads en before ar, mirroring writeToParcel; swapping either side would exchange the two
     * paths.
     */
    public Image(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    /**
     * The path in the app's language; the English one when there is no Arabic path.
     */
    public String getLocalizedImage() {
        // For example, an Arabic app with ar "" returns en, and an English app returns en even
        // when ar is set.
        return AppPrefs.getInstance().isArabic() && !TextUtils.isEmpty(ar) ? ar : en;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
