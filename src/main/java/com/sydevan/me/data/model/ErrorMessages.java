/*
 * Groups two error-message objects from the API, passing them through Parcels: the "ERROR" section
 * as OtherErrorMsg and the "VALIDATION" section as VALIDATION.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import lib.shared.core.common.support.util.ApiField;

public class ErrorMessages implements Parcelable {
    public static final Creator<ErrorMessages> CREATOR = new Creator<ErrorMessages>() {
        @Override
        public ErrorMessages createFromParcel(Parcel in) {
            return new ErrorMessages(in);
        }

        @Override
        public ErrorMessages[] newArray(int size) {
            return new ErrorMessages[size];
        }
    };
    @ApiField("ERROR")
    private OtherErrorMsg otherErrorMsg;


    @ApiField("VALIDATION")
    private VALIDATION vALIDATION;

    /**
     * Reads VALIDATION before OtherErrorMsg, the reverse of their declaration order, because
     * writeToParcel writes them that way. Each read uses that class's own loader to find its
     * CREATOR.
     */
    public ErrorMessages(Parcel in) {
        vALIDATION = in.readParcelable(VALIDATION.class.getClassLoader());
        otherErrorMsg = in.readParcelable(OtherErrorMsg.class.getClassLoader());
    }

    public OtherErrorMsg getOtherErrorMsg() {
        return otherErrorMsg;
    }

    public VALIDATION getVALIDATION() {
        return vALIDATION;
    }

    public void setOtherErrorMsg(OtherErrorMsg otherErrorMsg) {
        this.otherErrorMsg = otherErrorMsg;
    }

    public void setVALIDATION(VALIDATION vALIDATION) {
        this.vALIDATION = vALIDATION;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes each object's class name, which readParcelable needs to
        // rebuild the right type, and writes null objects as a null marker.
        dest.writeParcelable(vALIDATION, flags);
        dest.writeParcelable(otherErrorMsg, flags);
    }
}
