/*
 * Turns an OrderInfo into an order_placed Firebase Analytics event, sent through the application's
 * shared FirebaseAnalytics instance.
 */
package com.sydevan.me.util;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * Analytics events of the order's life.
 */
public final class EventLogger {
    private EventLogger() {
    }

    /**
     * An order was placed: its id, type, item count and total (the amount of type TOTAL).
     */
    public static void logOrderPlaced(OrderInfo order, String currency) {
        // A null order logs nothing.
        if (order == null) {
            return;
        }
        // If no amount has type TOTAL, the event carries value 0.
        float total = 0;
        if (order.getAmount() != null) {
            for (Amount amount : order.getAmount()) {
                // The type is matched without regard to case, and the loop does not stop, so the
                // last TOTAL wins. Example: SUBTOTAL 40 and TOTAL 45 give value 45.
                if ("TOTAL".equalsIgnoreCase(amount.getType())) {
                    total = amount.getAmount();
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order.getOrderId());
        bundle.putString("order_type", order.getOrderType());
        // A null item list counts as 0 items.
        bundle.putInt("items", order.getItems() != null ? order.getItems().size() : 0);
        // The float total is widened to a double for the value parameter.
        bundle.putDouble("value", total);
        bundle.putString("currency", currency);
        App.firebaseAnalytics.logEvent("order_placed", bundle);
    }
}
