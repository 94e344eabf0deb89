/*
 * A Parcelable product item that can be filled two ways: by reflection through the empty
 * constructor using the qq1-tagged fields, or from a Parcel. writeToParcel writes five ints, a
 * string, two floats and a typed list, and the Parcel constructor reads them back in that order.
 * bundleProductOptions goes through BundleProductOptions.CREATOR, so that type must itself be
 * Parcelable.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.common.qq1;

/**
 * One item of a product's items list: a variant of a configurable product (a size) or one of the
 * meals a bundle group offers, with its own prices and, for a bundle group, its own option steps.
 * The product's selectedItem holds the sku of the chosen item.
 */
public class Item implements Parcelable {

  /**
   * Android finds this CREATOR by name when it rebuilds an Item; newArray only allocates the
   * array.
   */
  public static final Creator<Item> CREATOR = new Creator<Item>() {
    @Override
    public Item createFromParcel(Parcel in) {
      return new Item(in);
    }

    @Override
    public Item[] newArray(int size) {
      return new Item[size];
    }
  };
  @qq1("id")
  private int id;
  @qq1("sku")
  private int sku;
  @qq1("sdmId")
  private int sdmId;
  @qq1("promoId")
  private int promoId;
  @qq1("visibility")
  private int visibility;
  @qq1("title")
  private String title;
  @qq1("finalPrice")
  private float finalPrice;
  /** The discounted price; 0 when there is none. */
  @qq1("specialPrice")
  private float specialPrice;
  /**
   * Can be null: writeTypedList writes a null list as a marker, and createTypedArrayList reads
   * that marker back as null.
   */
  @qq1("bundleProductOptions")
  private List<BundleProductOptions> bundleProductOptions;

  /**
   * Used when an Item is built by reflection; every field starts at 0, null or 0.0.
   */
  public Item() {
  }

  /**
   * Reads in the order of writeToParcel.
   */
  public Item(Parcel in) {
    id = in.readInt();
    sku = in.readInt();
    sdmId = in.readInt();
    promoId = in.readInt();
    visibility = in.readInt();
    title = in.readString();
    finalPrice = in.readFloat();
    specialPrice = in.readFloat();
    // Each element is rebuilt through BundleProductOptions.CREATOR, and the result is a new
    // ArrayList, not the sender's list.
    bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
  }

  public List<BundleProductOptions> getBundleProductOptions() {
    return bundleProductOptions;
  }

  public float getFinalPrice() {
    return finalPrice;
  }

  public int getId() {
    return id;
  }

  public int getPromoId() {
    return promoId;
  }

  public int getSdmId() {
    return sdmId;
  }

  public int getSku() {
    return sku;
  }

  /**
   * Returned raw with no fallback: an item with finalPrice 2.5 and no discount reads 0 here, not
   * 2.5.
   */
  public float getSpecialPrice() {
    return specialPrice;
  }

  /**
   * title and id have no setters, so after creation only reflection or parceling changes them.
   */
  public String getTitle() {
    return title;
  }

  public int getVisibility() {
    return visibility;
  }

  public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
    this.bundleProductOptions = bundleProductOptions;
  }

  public void setFinalPrice(float finalPrice) {
    this.finalPrice = finalPrice;
  }

  public void setPromoId(int promoId) {
    this.promoId = promoId;
  }

  public void setSdmId(int sdmId) {
    this.sdmId = sdmId;
  }

  public void setSku(int sku) {
    this.sku = sku;
  }

  public void setSpecialPrice(float specialPrice) {
    this.specialPrice = specialPrice;
  }

  public void setVisibility(int visibility) {
    this.visibility = visibility;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The write order must stay the same as the Parcel constructor's reads.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(sku);
    dest.writeInt(sdmId);
    dest.writeInt(promoId);
    dest.writeInt(visibility);
    dest.writeString(title);
    dest.writeFloat(finalPrice);
    dest.writeFloat(specialPrice);
    dest.writeTypedList(bundleProductOptions);
  }
}
