package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for firebase-auth's zzxg (not served): the web sign-in credential an OAuth credential may carry. The copies only read it from a
 * parcel, through CREATOR, as a field of another object; the stand-in keeps none of its fields
 * and skips them when read.
 */
public final class zzxg extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzxg> CREATOR = new Parcelable.Creator<zzxg>() {
        @Override
        public zzxg createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzxg();
        }

        @Override
        public zzxg[] newArray(int size) {
            return new zzxg[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an object with no fields, so reading it back yields none of the credential's
        // values.
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
