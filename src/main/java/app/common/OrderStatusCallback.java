/*
 * Holds only the OrderRepository it works for. It has no behaviour of its own here.
 */
package app.common;

/**
 * A status answer for a stored order whose amounts may have changed (a visa-coupon order):
 * {@link OrderCallbackTask} writes them into the stored order.
 */
public class OrderStatusCallback {
    public final OrderRepository outer;

    public OrderStatusCallback(OrderRepository outer) {
        this.outer = outer;
    }
}
