/*
 * Holds only the OrderRepository through which stored orders are reached, with no behaviour of its
 * own.
 */
package app.common;

/**
 * The stored orders whose status and store {@link OrderCallbackTask} updates from a status answer,
 * while they are not delivered.
 */
public class OrderTracker {
    public final OrderRepository repository;

    public OrderTracker(OrderRepository repository) {
        this.repository = repository;
    }
}
