/*
 * A mutable set of four checkout values, each written by its own setter and read back by its
 * matching getter. Nothing is set at construction, so every getter returns null until its setter
 * has run.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.List;

/**
 * What the checkout views show from the validated cart: the amount lines, the VAT, the cart hash
 * the order is placed with, and the address or store the order goes to.
 */
public class CheckoutViewsModel {

    private SavedAddress addressRequest;
    /**
     * Kept by reference, so later changes to the caller's list also show through
     * getAmountDistributions.
     */
    private List<Amount> amountDistributions;
    private String cartHash;
    private Amount vat;

    public SavedAddress getAddressRequest() {
        return addressRequest;
    }

    public List<Amount> getAmountDistributions() {
        return amountDistributions;
    }

    public String getCartHash() {
        return cartHash;
    }

    public Amount getVat() {
        return vat;
    }

    public void setAddressRequest(SavedAddress addressRequest) {
        this.addressRequest = addressRequest;
    }

    public void setAmountDistributions(List<Amount> amountDistributions) {
        this.amountDistributions = amountDistributions;
    }

    public void setCartHash(String cartHash) {
        this.cartHash = cartHash;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }
}
