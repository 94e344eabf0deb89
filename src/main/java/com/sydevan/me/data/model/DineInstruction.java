/*
 * Carries a dine-in instruction's placeholder text and note from the API, passed through Parcels
 * as two strings with placeholder first.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.shared.core.common.support.util.ApiField;

public class DineInstruction implements Parcelable {
    public static final Creator<DineInstruction> CREATOR = new Creator<DineInstruction>() {
        @Override
        public DineInstruction createFromParcel(Parcel in) {
            return new DineInstruction(in);
        }

        @Override
        public DineInstruction[] newArray(int size) {
            return new DineInstruction[size];
        }
    };
    /**
     * Both fields are public as well as having getters and setters, so code can change them
     * directly without going through setNote or setPlaceholder.
     */
    @ApiField("placeholder")
    public String placeholder;

    @ApiField("note")
    public String note;

    /**
     * Reads placeholder and then note, mirroring writeToParcel; the two orders must stay matched.
     */
    public DineInstruction(Parcel in) {
        placeholder = in.readString();
        note = in.readString();
    }


    public String getNote() {
        return note;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeholder);
        dest.writeString(note);
    }
}
