package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for firebase-auth's zzbb (not served): the user's enrolled second factors. The copies only read it from a
 * parcel, through CREATOR, as a field of another object; the stand-in keeps none of its fields
 * and skips them when read.
 */
public final class zzbb extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzbb> CREATOR = new Parcelable.Creator<zzbb>() {
        @Override
        public zzbb createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzbb();
        }

        @Override
        public zzbb[] newArray(int size) {
            return new zzbb[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an object with no fields, so reading it back yields none of the enrolled factors.
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
