/*
 * Holds one instruction row, image path then text, parsed from JSON or moved across a Parcel;
 * CREATOR and writeToParcel rely on that same field order.
 */
package com.sydevan.me.data.model.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import shaded.json.annotation.JsonKey;

/**
 * One instruction row of the store QR popup: an image path and its text.
 */
public class Instr implements Parcelable {

    @JsonKey("image")
    private String image;
    @JsonKey("text")
    private String text;

    /**
     * Reads image before text, mirroring writeToParcel; a new field must be added at the same
     * place in both.
     */
    public Instr(Parcel in) {
        image = in.readString();
        text = in.readString();
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads; changing one side alone corrupts both
        // fields.
        dest.writeString(image);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Instr> CREATOR = new Creator<Instr>() {
        @Override
        public Instr createFromParcel(Parcel in) {
            return new Instr(in);
        }

        @Override
        public Instr[] newArray(int size) {
            return new Instr[size];
        }
    };
}
