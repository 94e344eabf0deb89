/*
 * Rebuilds an EmailAuthCredential from a Parcel in the SafeParcel layout. After reading the
 * header's end offset, it reads four strings and one boolean by field id until that offset, then
 * passes them to the constructor in id order. Missing ids leave null or false, and unknown ids are
 * skipped by their encoded size. ensureAtEnd rejects a parcel whose read position does not land on
 * the end. newArray returns a typed EmailAuthCredential array.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.EmailAuthCredential;

/** Implementation of {@link Parcelable.Creator} for {@link EmailAuthCredential}. */
public final class EmailAuthCredentialCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String stringField1 = null;
    String stringField2 = null;
    String stringField3 = null;
    String stringField4 = null;
    boolean booleanField5 = false;
    // The loop is bounded by the end offset rather than a field count, so fields may arrive in any
    // order.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          stringField1 = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          stringField2 = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          stringField3 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          booleanField5 = SafeParcelReader.readBoolean(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new EmailAuthCredential(stringField1, stringField2, stringField3, stringField4, booleanField5);
  }

  @Override
  public final Object[] newArray(int size) {
    return new EmailAuthCredential[size];
  }
}
