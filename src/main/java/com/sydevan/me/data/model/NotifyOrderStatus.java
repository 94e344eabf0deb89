/*
 * Read-only holder with no setters or constructor, so both values come from parsing; an absent
 * flag reads as false.
 */
package com.sydevan.me.data.model;

/**
 * A country's offer to send order status by SMS: whether the order status screen shows it and
 * its text.
 */
public class NotifyOrderStatus {
    private boolean status;
    private String text;

    public boolean isStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
