/*
 * Holds a store's country and area strings, keyed country and area, and passes them through an
 * Android Parcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class StoreAddress implements Parcelable {

  public static final Creator<StoreAddress> CREATOR = new Creator<StoreAddress>() {
    @Override
    public StoreAddress createFromParcel(Parcel in) {
      return new StoreAddress(in);
    }

    @Override
    public StoreAddress[] newArray(int size) {
      return new StoreAddress[size];
    }
  };
  @qq1("area")
  private String area;
  @qq1("country")
  private String country;

  /**
   * Reads country then area, the order writeToParcel writes them. Both are strings, so swapping
   * either side would exchange the two values without any error.
   */
  public StoreAddress(Parcel in) {
    country = in.readString();
    area = in.readString();
  }

  public String getArea() {
    return area;
  }

  public String getCountry() {
    return country;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(country);
    dest.writeString(area);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
