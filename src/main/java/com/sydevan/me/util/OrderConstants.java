/*
 * Holds values the order screens hand to each other; TrackOrderFor tells the tracking screens
 * whose order to show.
 */
package com.sydevan.me.util;

/**
 * Values the order screens pass each other.
 */
public final class OrderConstants {
    private OrderConstants() {
    }

    /**
     * Whose order is tracked: one of the user's own (SELF), or one looked up by its number and the
     * phone it was placed with (OTHER). Passed as the "order_for" argument of the tracking screens.
     */
    public enum TrackOrderFor {
        SELF,
        OTHER
    }
}
