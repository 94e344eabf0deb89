/*
 * Immutable pair that a quantity stepper reports, so a listener learns the new value and its
 * direction without keeping the previous value.
 */
package com.sydevan.me.data.model;

/**
 * A stepper's new quantity and whether it went up (true) or down (false).
 */
public class QuantityChange {

    private final int quantity;
    private final boolean increased;

    public QuantityChange(int quantity, boolean increased) {
        this.quantity = quantity;
        this.increased = increased;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isIncreased() {
        return increased;
    }
}
