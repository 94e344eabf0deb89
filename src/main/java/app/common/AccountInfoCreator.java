/*
 * Rebuilds a zzx object from a Parcel in the SafeParcel layout. The header read gives the offset
 * where the object ends. Fields are then read by numeric id until that offset. The twelve
 * collected values go to the zzx constructor in id order. Ids missing from the parcel leave their
 * locals at null or false, and unknown ids are skipped, so a parcel with more or fewer fields than
 * expected still decodes. newArray supplies typed zzx arrays.
 */
package app.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzwg;
import com.google.firebase.auth.internal.zzbb;
import com.google.firebase.auth.internal.zzt;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.internal.zzz;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

/** Implementation of {@link Parcelable.Creator} for {@link zzx}. */
public final class AccountInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // validateObjectHeader returns the absolute position where this object's data ends. The loop
    // stops there, so bytes that belong to an enclosing parcel are not consumed.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Each local starts at null or false, and that value is passed to the constructor when its
    // field id never appears.
    zzwg parcelableField1 = null;
    zzt parcelableField2 = null;
    String stringField3 = null;
    String stringField4 = null;
    ArrayList typedListField5 = null;
    ArrayList<String> stringListField6 = null;
    String stringField7 = null;
    Boolean booleanObjectField8 = null;
    zzz parcelableField9 = null;
    boolean booleanField10 = false;
    zze parcelableField11 = null;
    zzbb parcelableField12 = null;
    while (parcel.dataPosition() < end) {
      // The header packs a field id together with the payload size. getFieldId extracts the id,
      // and each reader uses the size to advance.
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          parcelableField1 = SafeParcelReader.createParcelable(parcel, header, zzwg.CREATOR);
          break;
        case 2:
          parcelableField2 = SafeParcelReader.createParcelable(parcel, header, zzt.CREATOR);
          break;
        case 3:
          stringField3 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          // Field 5 is a list whose elements are read with the same zzt creator used for field 2.
          typedListField5 = SafeParcelReader.createTypedList(parcel, header, zzt.CREATOR);
          break;
        case 6:
          stringListField6 = SafeParcelReader.createStringList(parcel, header);
          break;
        case 7:
          stringField7 = SafeParcelReader.createString(parcel, header);
          break;
        case 8:
          booleanObjectField8 = SafeParcelReader.readBooleanObject(parcel, header);
          break;
        case 9:
          parcelableField9 = SafeParcelReader.createParcelable(parcel, header, zzz.CREATOR);
          break;
        case 10:
          booleanField10 = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 11:
          parcelableField11 = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
          break;
        case 12:
          parcelableField12 = SafeParcelReader.createParcelable(parcel, header, zzbb.CREATOR);
          break;
        default:
          // Skipping by the size in the header keeps the read position aligned for the next field.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // ensureAtEnd fails unless reading stopped exactly at the computed end, which catches a
    // mis-sized or malformed parcel.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzx(parcelableField1, parcelableField2, stringField3, stringField4, typedListField5,
        stringListField6, stringField7, booleanObjectField8, parcelableField9, booleanField10,
        parcelableField11, parcelableField12);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzx[size];
  }
}
