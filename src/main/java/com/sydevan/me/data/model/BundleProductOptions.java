/*
 * Holds one option step in qq1-annotated fields and moves it between screens as a Parcel. The
 * Parcel constructor and writeToParcel must keep one field order. clone gives a copy whose links
 * can be changed on their own, and equals compares steps including their links. Through its
 * methods, the link list is the only state that can change after the step is built, and
 * setProductLinksList swaps it as a whole.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.ProductOptionsBase;
import app.common.qq1;

/**
 * One option step of a bundle product: its choices (product links), how they are picked (type
 * "radio", "checkbox" or "stepper"), and whether the step is an add-on ("make it a meal") or a
 * list of removable ingredients. getOptionType reports 2 for this kind.
 */
public class BundleProductOptions implements Cloneable, Parcelable, ProductOptionsBase {

  /**
   * Lets Android rebuild a step, or an array of steps, from a Parcel; createFromParcel hands the
   * work to the Parcel constructor.
   */
  public static final Creator<BundleProductOptions> CREATOR = new Creator<BundleProductOptions>() {
    @Override
    public BundleProductOptions createFromParcel(Parcel in) {
      return new BundleProductOptions(in);
    }

    @Override
    public BundleProductOptions[] newArray(int size) {
      return new BundleProductOptions[size];
    }
  };
  @qq1("compId")
  private int compId;
  @qq1("position")
  private int position;
  @qq1("title")
  private String title;
  @qq1("type")
  private String type;
  /** 1 for an add-on step, offered apart from the product's own steps. */
  @qq1("isAddon")
  private int isAddon;
  /** 1 when the step is shown only after a choice of another step. */
  @qq1("isDependent")
  private int isDependent;
  /** 1 when the choices are the product's ingredients, chosen by default and removable. */
  @qq1("ingredient")
  private int ingredient;
  /**
   * May be null; both clone and the parcel round trip keep a null list as null.
   */
  @qq1("productLinks")
  private List<ProductLinks> productLinks;

  /**
   * Leaves the ints at 0 and the strings and links null.
   */
  public BundleProductOptions() {
  }

  /**
   * Reads in the order of writeToParcel.
   */
  public BundleProductOptions(Parcel in) {
    compId = in.readInt();
    position = in.readInt();
    title = in.readString();
    type = in.readString();
    isAddon = in.readInt();
    isDependent = in.readInt();
    ingredient = in.readInt();
    // Reads the list that writeTypedList wrote, building each link with ProductLinks.CREATOR; a
    // null list comes back as null.
    productLinks = in.createTypedArrayList(ProductLinks.CREATOR);
  }

  /**
   * Copies the link list and every link in it, so choices made on the copy leave this step
   * unchanged.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    // super.clone copies every field shallowly, so at first the clone shares this step's link
    // list; the strings can stay shared because they are immutable.
    BundleProductOptions clone = (BundleProductOptions) super.clone();
    if (productLinks != null) {
      // A new list of the same size, so adding or removing links on the clone leaves this step's
      // list alone.
      List<ProductLinks> links = new ArrayList<>(productLinks.size());
      for (ProductLinks link : productLinks) {
        // Each link is cloned as well, so choices set on a copied link do not reach the original;
        // null entries stay null instead of failing.
        links.add(link == null ? null : (ProductLinks) link.clone());
      }
      // Set only when there is a list to copy; otherwise the clone keeps the null that super.clone
      // gave it.
      clone.productLinks = links;
    }
    return clone;
  }

  /**
   * Two steps are equal when they are the same step with the same choices in the same state;
   * titles are left out.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BundleProductOptions)) {
      return false;
    }
    BundleProductOptions that = (BundleProductOptions) o;
    // Objects.equals handles a null type or a null link list. List equality compares the links in
    // order, so the same choices in a different order make two steps unequal.
    return compId == that.compId
        && position == that.position
        && isAddon == that.isAddon
        && isDependent == that.isDependent
        && ingredient == that.ingredient
        && Objects.equals(type, that.type)
        && Objects.equals(productLinks, that.productLinks);
  }

  @Override
  public int hashCode() {
    // productLinks and title are left out, so steps that differ only in their choices share a
    // hash. Equal steps still hash alike, because equals compares every field used here.
    return Objects.hash(compId, position, isAddon, isDependent, ingredient, type);
  }

  public int getCompId() {
    return compId;
  }

  public int getIngredient() {
    return ingredient;
  }

  public int getIsAddon() {
    return isAddon;
  }

  public int getIsDependent() {
    return isDependent;
  }

  @Override
  public int getOptionType() {
    // The same constant for every instance, whatever its fields hold.
    return 2;
  }

  public int getPosition() {
    return position;
  }

  public List<ProductLinks> getProductLinksList() {
    // Returns the list itself, so changes made through it change this step.
    return productLinks;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  /**
   * Stores the list as given, not a copy.
   */
  public void setProductLinksList(List<ProductLinks> productLinks) {
    this.productLinks = productLinks;
  }

  @Override
  public int describeContents() {
    // 0 means no file descriptors are written to the Parcel.
    return 0;
  }

  /**
   * The write order must stay the same as the Parcel constructor's reads.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(compId);
    dest.writeInt(position);
    dest.writeString(title);
    dest.writeString(type);
    dest.writeInt(isAddon);
    dest.writeInt(isDependent);
    dest.writeInt(ingredient);
    // Written last, to match the constructor's final read.
    dest.writeTypedList(productLinks);
  }
}
