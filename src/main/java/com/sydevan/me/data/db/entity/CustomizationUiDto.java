package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The options chosen for a product, as the customization screen shows them.
 */
public class CustomizationUiDto implements Parcelable {

    public static final Creator<CustomizationUiDto> CREATOR = new Creator<CustomizationUiDto>() {
        @Override
        public CustomizationUiDto createFromParcel(Parcel in) {
            return new CustomizationUiDto(in);
        }

        @Override
        public CustomizationUiDto[] newArray(int size) {
            return new CustomizationUiDto[size];
        }
    };

    public CustomizationUiDto() {
    }

    public CustomizationUiDto(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
