/*
 * Reads and writes stored pending orders one at a time, either by order id or the newest by
 * creation time.
 */
package app.common;

import com.sydevan.me.data.model.PendingOrderUIDTO;

/**
 * Orders the app follows, in t_pending_orders.
 */
public interface PendingOrderDao {
    void insert(PendingOrderUIDTO order);

    void updatePendingOrder(PendingOrderUIDTO order);

    PendingOrderUIDTO getPendingOrder(String orderId);

    /**
     * The most recently created order.
     */
    PendingOrderUIDTO getLatest();
}
