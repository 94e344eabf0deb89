/*
 * Holds a payment method's id as PaymentOption lists it, plus the expand state of the method list.
 * Because the flag is transient, it starts false on every freshly parsed method, and any expansion
 * is lost when the list is reloaded.
 */
package com.sydevan.me.data.model;

import app.common.qq1;

/**
 * One payment method the checkout offers, identified by its id (the card method's id is the
 * stored card payment id).
 */
public class MethodsData {

    @qq1("id")
    private Integer id;
    /**
     * Whether the method's terms are expanded in the list; set by the app, never part of the JSON.
     */
    private transient boolean termsOpen;

    public Integer getId() {
        return id;
    }

    public boolean isTermsOpen() {
        return termsOpen;
    }

    public void setTermsOpen(boolean termsOpen) {
        this.termsOpen = termsOpen;
    }
}
