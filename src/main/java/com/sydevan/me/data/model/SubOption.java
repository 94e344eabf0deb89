/*
 * Models one selectable sub-option with ids, sku, price, selection state and display text, each
 * bound to a qq1 key. It can be rebuilt from an Android Parcel, copied with clone, and compared
 * with equals and hashCode. Those two look only at selection state, price and the numeric ids, not
 * at name, title, description, isSdmDefault, modGroupId or sdmId.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.common.qq1;

public class SubOption implements Cloneable, Parcelable {

  public static final Creator<SubOption> CREATOR = new Creator<SubOption>() {
    @Override
    public SubOption createFromParcel(Parcel in) {
      return new SubOption(in);
    }

    @Override
    public SubOption[] newArray(int size) {
      return new SubOption[size];
    }
  };
  @qq1("description")
  private String description;
  @qq1("id")
  private int id;
  @qq1("is_sdm_default")
  private int isSdmDefault;
  @qq1("modGroupId")
  private int modGroupId;
  @qq1("name")
  private String name;
  @qq1("option_id")
  private int optionId;
  @qq1("price")
  private float price;
  @qq1("product_id")
  private int productId;
  @qq1("sdmId")
  private int sdmId;
  @qq1("selected")
  private int selected;
  @qq1("selection_id")
  private int selectionId;
  @qq1("sku")
  private int sku;
  @qq1("title")
  private String title;

  /**
   * The no-arg constructor leaves every int at 0, price at 0.0f and the strings null.
   */
  public SubOption() {

  }

  /**
   * Reads thirteen values in exactly the order writeToParcel writes them: name, isSdmDefault,
   * title, selected, price, then the ids, description, modGroupId and sdmId. Because the types are
   * mixed int, float and string, a mismatch here garbles every later field, not just one.
   */
  public SubOption(Parcel in) {
    name = in.readString();
    isSdmDefault = in.readInt();
    title = in.readString();
    selected = in.readInt();
    price = in.readFloat();
    optionId = in.readInt();
    selectionId = in.readInt();
    id = in.readInt();
    sku = in.readInt();
    productId = in.readInt();
    description = in.readString();
    modGroupId = in.readInt();
    sdmId = in.readInt();
  }

  /**
   * Object.clone makes a field-by-field copy, and every field is a primitive or an immutable
   * String, so the copy shares no mutable state with the original. The class implements Cloneable,
   * so super.clone does not throw here, but callers must still handle the declared exception.
   * Being final, this cannot be overridden.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SubOption)) {
      return false;
    }
    SubOption subOption = (SubOption) o;
    // Float.compare rather than == makes NaN prices equal to each other and 0.0f unequal to -0.0f.
    // Two sub-options that differ only in name, title or description count as equal, so a Set
    // would keep just one of them.
    return getSelected() == subOption.getSelected()
        && Float.compare(subOption.getPrice(), getPrice()) == 0
        && optionId == subOption.optionId
        && selectionId == subOption.selectionId
        && id == subOption.id
        && sku == subOption.sku
        && productId == subOption.productId;
  }

  public String getDescription() {
    return description;
  }

  public int getId() {
    return id;
  }

  public int getIsSdmDefault() {
    return isSdmDefault;
  }

  public int getModGroupId() {
    return modGroupId;
  }

  public String getName() {
    return name;
  }

  public int getOptionId() {
    return optionId;
  }

  public float getPrice() {
    return price;
  }

  public int getProductId() {
    return productId;
  }

  public int getSdmId() {
    return sdmId;
  }

  public int getSelected() {
    return selected;
  }

  public int getSelectionId() {
    return selectionId;
  }

  public int getSku() {
    return sku;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Hashes selected and price, a subset of the fields equals compares, so equal objects always
   * hash alike in hash-based collections.
   */
  @Override public int hashCode() {
    return Objects.hash(getSelected(), getPrice());
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setIsSdmDefault(int isSdmDefault) {
    this.isSdmDefault = isSdmDefault;
  }

  public void setModGroupId(int modGroupId) {
    this.modGroupId = modGroupId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOptionId(int optionId) {
    this.optionId = optionId;
  }

  public void setPrice(float price) {
    this.price = price;
  }

  public void setProductId(int productId) {
    this.productId = productId;
  }

  public void setSdmId(int sdmId) {
    this.sdmId = sdmId;
  }

  public void setSelected(int selected) {
    this.selected = selected;
  }

  public void setSelectionId(int selectionId) {
    this.selectionId = selectionId;
  }

  public void setSku(int sku) {
    this.sku = sku;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Keep this field order in step with the Parcel constructor; price is the only float in the
   * sequence.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeInt(isSdmDefault);
    dest.writeString(title);
    dest.writeInt(selected);
    dest.writeFloat(price);
    dest.writeInt(optionId);
    dest.writeInt(selectionId);
    dest.writeInt(id);
    dest.writeInt(sku);
    dest.writeInt(productId);
    dest.writeString(description);
    dest.writeInt(modGroupId);
    dest.writeInt(sdmId);
  }
}
