/*
 * Holds one amount entry with a code, a float amount, a type, an id, an action and an optional
 * integer sequence. It also holds a list of sub-amounts of the same type under the JSON key "sub".
 * The constructor and writeToParcel share a fixed Parcel layout that starts with the sequence.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import thirdparty.lib.core.common.shared.util.JsonName;

public class Amount implements Parcelable {

    @JsonName("code")
    private String code;
    @JsonName("amount")
    private float amount;
    @JsonName("type")
    private String type;
    @JsonName("_id")
    private String id;
    @JsonName("action")
    private String action;
    /**
     * The list holds Amount itself, so amounts can nest under other amounts.
     */
    @JsonName("sub")
    private List<Amount> subTaxList;
    /**
     * Boxed Integer so that an absent sequence can be null, and the Parcel layout keeps that
     * distinction.
     */
    @JsonName("sequence")
    private Integer sequence;

    public Amount(Parcel in) {
        // A leading flag byte shows whether sequence was present: 0 means null and no int follows,
        // and any other value means the next int is the sequence.
        if (in.readByte() == 0) {
            sequence = null;
        } else {
            sequence = in.readInt();
        }
        code = in.readString();
        action = in.readString();
        amount = in.readFloat();
        type = in.readString();
        id = in.readString();
    }

    public String getAction() {
        return action;
    }

    public float getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public Integer getSequence() {
        return sequence;
    }

    public List<Amount> getSubTaxList() {
        return subTaxList;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: sequence 3 is written as byte 1 then int 3, while null is written as byte 0
        // alone. Without the flag, writeInt would unbox null and throw.
        if (sequence == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sequence);
        }
        dest.writeString(code);
        dest.writeString(action);
        dest.writeFloat(amount);
        dest.writeString(type);
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };
}
