/*
 * Holds shared predicates. ORDER_FILTER keeps rows whose prevOrderProductId is positive: 5 passes,
 * 0 or -1 is dropped.
 */
package app.common;

import com.sydevan.me.data.db.entity.PrevOrderedProductEntity;

import io.reactivex.functions.Predicate;

/**
 * Filtering steps of the order streams.
 */
public final class Filters {
    /**
     * Keeps the previously-ordered rows that name a product.
     */
    public static final Predicate<PrevOrderedProductEntity> ORDER_FILTER = row -> row.prevOrderProductId > 0;

    private Filters() {
    }
}
