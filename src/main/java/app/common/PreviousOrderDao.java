package app.common;

/**
 * Products ordered before, in t_prev_ordered_products.
 */
public interface PreviousOrderDao {
}
