/*
 * Groups a list of items, a list of amount lines, a promo string and an sdmOrderId, read from JSON
 * keys, and makes them Parcelable. writeToParcel and the Parcel constructor handle the four fields
 * in one fixed order: items, amounts, promo, sdmOrderId. Any field that is added or reordered must
 * change in both places, or later reads pick up the wrong data. The four-argument constructor
 * stores the given list references without copying them.
 */
package com.sydevan.me.data.model.rating;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.ArrayList;
import java.util.List;

import shaded.json.annotation.JsonKey;

public class OrderDetail implements Parcelable {

    @JsonKey("items")
    private ArrayList<Item> items;
    @JsonKey("amount")
    private List<Amount> amounts;
    @JsonKey("promo")
    private String promo;
    @JsonKey("sdmOrderId")
    private String sdmOrderId;


    /**
     * Keeps the caller's lists by reference, so later changes to those lists show up in this
     * object.
     */
    public OrderDetail(ArrayList<Item> items, List<Amount> amounts, String promo, String sdmOrderId) {
        this.items = items;
        this.amounts = amounts;
        this.promo = promo;
        this.sdmOrderId = sdmOrderId;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public String getPromo() {
        return promo;
    }

    public String getSdmOrderId() {
        return sdmOrderId;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setSdmOrderId(String sdmOrderId) {
        this.sdmOrderId = sdmOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        // Written as a typed list, so each Amount must be Parcelable; a null list is written as a
        // marker and read back as null.
        dest.writeTypedList(amounts);
        dest.writeString(promo);
        dest.writeString(sdmOrderId);
    }

    /**
     * Leaves all four fields null until setters or a JSON mapper fill them.
     */
    public OrderDetail() { }

    public OrderDetail(Parcel in) {
        items = in.createTypedArrayList(Item.CREATOR);
        // createTypedArrayList always rebuilds an ArrayList, even though the field is typed as
        // List.
        amounts = in.createTypedArrayList(Amount.CREATOR);
        promo = in.readString();
        sdmOrderId = in.readString();
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
