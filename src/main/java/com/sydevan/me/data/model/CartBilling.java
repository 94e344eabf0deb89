/*
 * Holds a fixed pair of the billing amount lines and the VAT amount, both set once in the
 * constructor and read back through getters.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing block of the cart list: the validated amount lines and the VAT shown under the
 * total.
 */
public class CartBilling {

    private final List<Amount> billingAmounts;
    private final Amount vat;

    public CartBilling(List<Amount> billingAmounts, Amount vat) {
        // The view holder sizes the list unchecked; no amounts yet shows an empty block.
        this.billingAmounts = billingAmounts != null ? billingAmounts : new ArrayList<>();
        // Kept exactly as passed, so getVat can return null when the caller had no VAT amount to
        // give.
        this.vat = vat;
    }

    /**
     * Never null, because the constructor replaced a null argument with an empty list; otherwise
     * it is the caller's own list, so later changes to that list show here.
     */
    public List<Amount> getBillingAmounts() {
        return billingAmounts;
    }

    public Amount getVat() {
        return vat;
    }
}
