/*
 * Describes a deep-link target as four strings (type, action, id and delimiter) mapped from API
 * fields and passed through Parcels.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.shared.core.common.support.util.ApiField;

public class DeeplinkAction implements Parcelable {
    @ApiField("type")
    private String type;

    @ApiField("action")
    private String action;

    @ApiField("id")
    private String id;

    @ApiField("delimiter")
    private String delimiter;


    /**
     * Lets code build an empty instance and fill it through the setters; every field starts null.
     */
    public DeeplinkAction() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Parcel string reads and
     * writes keep null values as null.
     */
    public DeeplinkAction(Parcel in) {
        type = in.readString();
        action = in.readString();
        id = in.readString();
        delimiter = in.readString();
    }

    /**
     * Declared after the constructors, which still works because Parcelable only needs a public
     * static field named CREATOR.
     */
    public static final Creator<DeeplinkAction> CREATOR = new Creator<DeeplinkAction>() {
        @Override
        public DeeplinkAction createFromParcel(Parcel in) {
            return new DeeplinkAction(in);
        }

        @Override
        public DeeplinkAction[] newArray(int size) {
            return new DeeplinkAction[size];
        }
    };

    public String getAction() {
        return action;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(action);
        dest.writeString(id);
        dest.writeString(delimiter);
    }
}
