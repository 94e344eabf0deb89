/*
 * One selectable choice inside a bundle's option step. It travels between screens through a Parcel
 * and is copied with clone, so that changing the selection on a copy does not reach the original.
 * Selection is held in two ints, selected and selectionQty, whose setters let the UI change a
 * copy. equals and hashCode use these and the identifying numbers, so two links that differ only
 * in display text count as the same choice.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.qq1;

/**
 * One choice of a bundle option step (a side, a drink, an add-on, an ingredient): its price, and
 * whether and how many times it is chosen. A choice may carry sub-options of its own, of which one
 * is chosen.
 */
public class ProductLinks implements Cloneable, Parcelable {

  /**
   * Parcelable requires this public static CREATOR; it rebuilds a link through the Parcel
   * constructor.
   */
  public static final Creator<ProductLinks> CREATOR = new Creator<ProductLinks>() {
    @Override
    public ProductLinks createFromParcel(Parcel in) {
      return new ProductLinks(in);
    }

    @Override
    public ProductLinks[] newArray(int size) {
      return new ProductLinks[size];
    }
  };
  @qq1("id")
  private int id;
  @qq1("sku")
  private int sku;
  @qq1("sdmId")
  private int sdmId;
  @qq1("modGroupId")
  private int modGroupId;
  @qq1("name")
  private String name;
  @qq1("title")
  private String title;
  @qq1("position")
  private int position;
  @qq1("price")
  private float price;
  /** 1 when this choice is chosen. */
  @qq1("selected")
  private int selected;
  /** How many of this choice are chosen (stepper and add-on steps). */
  @qq1("selectionQty")
  private int selectionQty;
  @qq1("subOptions")
  private List<SubOption> subOptions;

  /**
   * Empty constructor for parsing and for links built in code; every int starts at 0, so a new
   * link is unselected with quantity 0.
   */
  public ProductLinks() {
  }

  /**
   * Reads in the order of writeToParcel.
   */
  public ProductLinks(Parcel in) {
    id = in.readInt();
    sku = in.readInt();
    sdmId = in.readInt();
    modGroupId = in.readInt();
    name = in.readString();
    title = in.readString();
    position = in.readInt();
    price = in.readFloat();
    selected = in.readInt();
    selectionQty = in.readInt();
    // Returns null when a null list was written, so a link without sub-options stays null after a
    // parcel trip instead of becoming an empty list.
    subOptions = in.createTypedArrayList(SubOption.CREATOR);
  }

  /**
   * Copies the sub-option list and its entries too, so choosing a sub-option on the copy leaves
   * this link unchanged.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // super.clone copies every field as it is: numbers by value, while strings and the sub-option
    // list are shared until the list is replaced below.
    ProductLinks clone = (ProductLinks) super.clone();
    if (subOptions != null) {
      List<SubOption> copies = new ArrayList<>(subOptions.size());
      for (SubOption subOption : subOptions) {
        // Null entries stay null; every other entry is cloned through SubOption.clone, so choosing
        // a sub-option on the copy does not mark it on this link.
        copies.add(subOption == null ? null : (SubOption) subOption.clone());
      }
      clone.subOptions = copies;
    }
    return clone;
  }

  /**
   * Compares what identifies the choice and its selection state; name and title are left out.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProductLinks)) {
      return false;
    }
    ProductLinks that = (ProductLinks) o;
    // modGroupId and sdmId are left out as well. Sub-options compare as lists, so order matters
    // and two nulls count as equal. Float.compare treats 0.0 and -0.0 as different and NaN as
    // equal to itself, which matches how a Float hashes.
    return id == that.id
        && sku == that.sku
        && position == that.position
        && Float.compare(price, that.price) == 0
        && selected == that.selected
        && selectionQty == that.selectionQty
        && Objects.equals(subOptions, that.subOptions);
  }

  @Override
  public int hashCode() {
    // Sub-options are left out of the hash. Links that are equal still hash alike, so this is
    // consistent, but links that differ only in their sub-options share a hash.
    return Objects.hash(id, sku, position, price, selected, selectionQty);
  }

  public int getId() {
    return id;
  }

  public int getModGroupId() {
    return modGroupId;
  }

  public String getName() {
    return name;
  }

  public int getPosition() {
    return position;
  }

  public float getPrice() {
    return price;
  }

  public int getSdmId() {
    return sdmId;
  }

  public int getSelected() {
    return selected;
  }

  public int getSelectionQty() {
    return selectionQty;
  }

  public int getSku() {
    return sku;
  }

  public List<SubOption> getSubOptionList() {
    return subOptions;
  }

  public String getTitle() {
    return title;
  }

  public void setModGroupId(int modGroupId) {
    this.modGroupId = modGroupId;
  }

  public void setPrice(float price) {
    this.price = price;
  }

  public void setSdmId(int sdmId) {
    this.sdmId = sdmId;
  }

  /**
   * 1 marks the choice as chosen; the value is compared and parcelled as it is.
   */
  public void setSelected(int selected) {
    this.selected = selected;
  }

  public void setSelectionQty(int selectionQty) {
    this.selectionQty = selectionQty;
  }

  public void setSku(int sku) {
    this.sku = sku;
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
    dest.writeInt(modGroupId);
    dest.writeString(name);
    dest.writeString(title);
    dest.writeInt(position);
    dest.writeFloat(price);
    dest.writeInt(selected);
    dest.writeInt(selectionQty);
    // A null list is written as a null marker, not as an empty list, and the constructor turns it
    // back into null.
    dest.writeTypedList(subOptions);
  }
}
