/*
 * Rebuilds a zze object from a safe-parcel: after checking the object header, it reads fields by
 * id up to the header's end offset (six strings and one zzxg parcelable) and passes them to the
 * zze constructor in field-id order. Fields never written stay null, and unknown ids are skipped,
 * so extra fields do not break reading.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzxg;
import com.google.firebase.auth.zze;

public final class AuthUserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        zzxg parcelableValue = null;
        String fifthValue = null;
        String sixthValue = null;
        String seventhValue = null;
        // Field ids may come in any order; each header's id picks the slot, and a repeated id
        // keeps its last value.
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    firstValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 2:
                    secondValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    thirdValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    parcelableValue = SafeParcelReader.createParcelable(parcel, readHeader, zzxg.CREATOR);
                    break;
                case 5:
                    fifthValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    sixthValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    seventhValue = SafeParcelReader.createString(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zze(firstValue, secondValue, thirdValue, parcelableValue, fifthValue, sixthValue, seventhValue);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory that Parcelable needs for typed arrays; its slots start null.
        return new zze[i];
    }
}
