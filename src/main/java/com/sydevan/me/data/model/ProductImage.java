/*
 * Holds one product image record: a url, a type string, a size string and an untyped metadata
 * object, each bound to the key in its qq1 annotation. CREATOR and the Parcel constructor rebuild
 * an instance from an Android Parcel that writeToParcel filled.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.qq1;

public class ProductImage implements Parcelable {

  public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
    @Override
    public ProductImage createFromParcel(Parcel parcel) {
      return new ProductImage(parcel);
    }

    @Override
    public ProductImage[] newArray(int i) {
      return new ProductImage[i];
    }
  };
  @qq1("other_meta_data")
  private Object otherMetaData;
  @qq1("size")
  private String size;
  @qq1("url")
  private String url;
  @qq1("type")
  private String imageType;

  public ProductImage() {

  }

  public String getImageType() {
    return imageType;
  }

  public Object getOtherMetaData() {
    return otherMetaData;
  }

  public String getSize() {
    return size;
  }

  public String getUrl() {
    return url;
  }

  public void setImageType(String imageType) {
    this.imageType = imageType;
  }

  public void setOtherMetaData(Object otherMetaData) {
    this.otherMetaData = otherMetaData;
  }

  /**
   * Writes url, imageType, then size, and the Parcel constructor reads them in this same order.
   * All three are strings, so a mismatch would quietly swap values rather than fail.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(url);
    parcel.writeString(imageType);
    parcel.writeString(size);

  }

  public void setSize(String size) {
    this.size = size;
  }

  public ProductImage(Parcel parcel) {
    this.url = parcel.readString();
    this.imageType = parcel.readString();
    this.size = parcel.readString();
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override public int describeContents() {
    return 0;
  }
}
