/*
 * A stateless RxJava mapping step for an order stream. It casts each emitted value to OrderInfo
 * and turns every item of that order into one previous-order row.
 */
package app.common;

import com.sydevan.me.data.db.entity.PrevOrderedProductEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Mapping steps of the order streams.
 */
public final class Mappers {
    /**
     * An order to the rows of t_prev_ordered_products for the products in it, stamped with the
     * order's last update.
     */
    public static final Function<Object, List<PrevOrderedProductEntity>> ORDER_MAPPER = order -> {
        // The input is typed Object, so a value that is not an OrderInfo fails here with a
        // ClassCastException.
        OrderInfo orderInfo = (OrderInfo) order;
        List<PrevOrderedProductEntity> rows = new ArrayList<>();
        // An order with a null item list yields an empty list rather than an error.
        if (orderInfo.getItems() != null) {
            for (ProductDbDto product : orderInfo.getItems()) {
                PrevOrderedProductEntity row = new PrevOrderedProductEntity();
                row.id = product.getId();
                // Both ids take the product id, so two items with the same product id give two
                // rows with the same id.
                row.prevOrderProductId = product.getId();
                // Every row of one order gets the same updatedAt.
                row.updatedAt = orderInfo.getUpdatedAt();
                rows.add(row);
            }
        }
        return rows;
    };

    /**
     * The class has only static members and cannot be instantiated.
     */
    private Mappers() {
    }
}
