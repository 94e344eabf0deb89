/*
 * Timeout posted on the tracker's handler. It ends the wait for the payment redirect and hands the
 * order to the checkout screen as placed.
 */
package app.common;

import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

/**
 * Gives up waiting for a placed order's payment page: stops watching its document and shows the
 * order's status.
 */
public final class OrderTimeoutRunnable implements Runnable {
    public final OrderStatusTracker tracker;
    public final Data data;

    public OrderTimeoutRunnable(OrderStatusTracker tracker, Data data) {
        this.tracker = tracker;
        this.data = data;
    }

    @Override
    public void run() {
        // The listener is removed first, so a late snapshot cannot redirect after the status is
        // shown.
        tracker.removeSnapshotListener();
        // Cleared directly rather than through cancelTimeout, because this Runnable is already
        // running and there is nothing left to remove.
        tracker.handler = null;
        tracker.timeoutRunnable = null;
        ((CheckOutFragment) tracker.callback).handleOrderPlaced(data, true);
    }
}
