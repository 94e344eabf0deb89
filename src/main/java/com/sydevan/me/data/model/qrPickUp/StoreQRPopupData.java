/*
 * Carries an image and a list of Instr entries, read from JSON keys "image" and "instr", and lets
 * them travel through an Android Parcel. writeToParcel writes the image and then the typed list,
 * and the Parcel constructor reads them back in that same order, so any change to one must be made
 * in the other.
 */
package com.sydevan.me.data.model.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import shaded.json.annotation.JsonKey;

public class StoreQRPopupData implements Parcelable {

    @JsonKey("image")
    private Image image;
    @JsonKey("instr")
    private List<Instr> instr = null;

    /**
     * The only constructor, so an instance comes from a Parcel through CREATOR or from whatever
     * JSON mapper fills the annotated fields.
     */
    public StoreQRPopupData(Parcel in) {
        image = in.readParcelable(Image.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so instr can come back
        // null here.
        instr = in.createTypedArrayList(Instr.CREATOR);
    }

    public Image getImage() {
        return image;
    }

    public List<Instr> getInstr() {
        return instr;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setInstr(List<Instr> instr) {
        this.instr = instr;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(image, flags);
        dest.writeTypedList(instr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreQRPopupData> CREATOR = new Creator<StoreQRPopupData>() {
        @Override
        public StoreQRPopupData createFromParcel(Parcel in) {
            return new StoreQRPopupData(in);
        }

        @Override
        public StoreQRPopupData[] newArray(int size) {
            return new StoreQRPopupData[size];
        }
    };
}
