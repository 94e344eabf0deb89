/*
 * Holds only the OrderRepository through which the stored orders are reached, with no behaviour of
 * its own.
 */
package app.common;

/**
 * The stored orders whose status, restaurant reference and store {@link OrderCallbackTask} updates
 * from a status answer.
 */
public class OrderStatusHolder {
    public final OrderRepository repository;

    public OrderStatusHolder(OrderRepository repository) {
        this.repository = repository;
    }
}
