/*
 * Holds only the Listener interface; the private constructor keeps the class from being
 * instantiated.
 */
package com.sydevan.me.ui.adapter;

/**
 * The date and time choice of an advance order.
 */
public final class AdvanceOrderDateTimeAdapter {

    /** Keeps the views and slots that a date or time choice updates. */
    public interface Listener {
    }

    private AdvanceOrderDateTimeAdapter() {
    }
}
