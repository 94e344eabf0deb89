/*
 * Sorts the given list in place by product position, in ascending order.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;

import java.util.Collections;
import java.util.List;

/**
 * Puts products in their menu order (the product's position).
 */
public final class ProductSorter {
    public final int kind;

    public ProductSorter(int kind) {
        this.kind = kind;
    }

    public void sort(List<AddressEntry> products) {
        // Collections.sort is stable, so products with equal positions keep their order, and
        // Integer.compare cannot overflow the way a subtraction could.
        Collections.sort(products, (first, second) -> Integer.compare(first.product.getPosition(), second.product.getPosition()));
    }
}
