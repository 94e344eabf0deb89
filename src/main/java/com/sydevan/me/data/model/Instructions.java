/*
 * Holds one instruction as an integer id and its text, mapped from the API fields "id" and "text"
 * and passed through Parcels.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.shared.core.common.support.util.ApiField;

public class Instructions implements Parcelable {

    public static final Creator<Instructions> CREATOR = new Creator<Instructions>() {
        @Override
        public Instructions createFromParcel(Parcel in) {
            return new Instructions(in);
        }

        @Override
        public Instructions[] newArray(int size) {
            return new Instructions[size];
        }
    };
    @ApiField("id")
    private int id;

    @ApiField("text")
    private String instructionText;


    /**
     * Leaves id at 0 and the text null until the setters fill them.
     */
    public Instructions() {
    }

    public int getId() {
        return id;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstructionText(String instructionText) {
        this.instructionText = instructionText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(instructionText);
    }

    /**
     * Reads id and then text, the order writeToParcel writes them; CREATOR calls this constructor
     * to rebuild an instance from a Parcel.
     */
    public Instructions(Parcel in) {
        id = in.readInt();
        instructionText = in.readString();
    }
}
