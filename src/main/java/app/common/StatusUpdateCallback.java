/*
 * Keeps a reference to the OrderRepository it belongs to, exposed as outer for other code.
 */
package app.common;

/**
 * A status answer for a stored order: {@link OrderCallbackTask} writes its status, restaurant
 * reference and store into the stored order.
 */
public class StatusUpdateCallback {
    public final OrderRepository outer;

    public StatusUpdateCallback(OrderRepository outer) {
        this.outer = outer;
    }
}
