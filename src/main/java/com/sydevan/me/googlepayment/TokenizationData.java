/*
 * Leaf of the payment Parcelable tree, holding a type string and a token string that are written
 * and read back in that order, with no nested objects.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class TokenizationData implements Parcelable {

    @qq1("type")
    public String type;

    @qq1("token")
    public String token;

    public TokenizationData() {}

    public static final Creator<TokenizationData> CREATOR = new Creator<TokenizationData>() {
        @Override
        public TokenizationData createFromParcel(Parcel in) {
            return new TokenizationData(in);
        }

        @Override
        public TokenizationData[] newArray(int size) {
            return new TokenizationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(token);
    }

    /**
     * Reads type before token to mirror writeToParcel; a null string written by writeString reads
     * back as null.
     */
    public TokenizationData(Parcel in) {
        type = in.readString();
        token = in.readString();
    }
}
