/*
 * Holds per-country lists of cart-amount and payment-method entries from the API, each a
 * CartAmount name/value pair. It exposes them both as lists and as name-keyed maps that are
 * rebuilt on each call. The Parcel constructor reads cartAmounts and then paymentMethod, matching
 * the write order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

import lib.shared.core.common.support.util.ApiField;

public class CountryConstants implements Parcelable {

    public static final Creator<CountryConstants> CREATOR = new Creator<CountryConstants>() {
        @Override
        public CountryConstants createFromParcel(Parcel in) {
            return new CountryConstants(in);
        }

        @Override
        public CountryConstants[] newArray(int size) {
            return new CountryConstants[size];
        }
    };
    @ApiField("cartAmount")
    private List<CartAmount> cartAmounts;

    @ApiField("paymentMethod")
    private List<CartAmount> paymentMethod;


    public CountryConstants(Parcel in) {
        cartAmounts = in.createTypedArrayList(CartAmount.CREATOR);
        paymentMethod = in.createTypedArrayList(CartAmount.CREATOR);
    }

    /**
     * Maps each entry's name to its value. A repeated name keeps the last entry's value, and a
     * null cartAmounts list makes the loop throw NullPointerException.
     */
    public HashMap<String, String> getCartAmountHashmap() {
        HashMap<String, String> cartAmountHashMap = new HashMap<>();
        for (CartAmount cartAmount : cartAmounts) {
            cartAmountHashMap.put(cartAmount.getName(), cartAmount.getValue());
        }
        return cartAmountHashMap;
    }

    public List<CartAmount> getCartAmounts() {
        return cartAmounts;
    }

    public List<CartAmount> getPaymentMethod() {
        return paymentMethod;
    }

    public HashMap<String, String> getPaymentMethodHashmap() {
        HashMap<String, String> paymentMethodHashmap = new HashMap<>();
        for (CartAmount cartAmount : paymentMethod) {
            paymentMethodHashmap.put(cartAmount.getName(), cartAmount.getValue());
        }
        return paymentMethodHashmap;
    }

    /**
     * Uses the same keys as getPaymentMethodHashmap, but each value is the entry's short name, so
     * both maps can be looked up with one name.
     */
    public HashMap<String, String> getShortPaymentMethodHashmap() {
        HashMap<String, String> paymentMethodHashmap = new HashMap<>();
        for (CartAmount cartAmount : paymentMethod) {
            paymentMethodHashmap.put(cartAmount.getName(), cartAmount.getShortName());
        }
        return paymentMethodHashmap;
    }

    public void setCartAmounts(List<CartAmount> cartAmounts) {
        this.cartAmounts = cartAmounts;
    }

    public void setPaymentMethod(List<CartAmount> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both lists are written with writeTypedList, and the constructor reads them back with
        // createTypedArrayList in the same order.
        dest.writeTypedList(cartAmounts);
        dest.writeTypedList(paymentMethod);
    }
}
