/*
 * Handles an order-list network result by streaming each order through Mappers.ORDER_MAPPER, which
 * maps it to zero or more items. The items that pass Filters.ORDER_FILTER go to a
 * CallbackDispatcher3 for the holder. The work is subscribed on IoScheduler.IO, so onResponse
 * returns at once, and results that are unsuccessful or have no data are ignored.
 */
package app.common;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.order.OrderListModel;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.List;
import java.util.Objects;

public class OrderListCallback2 extends NetworkCallback<OrderListModel> {
    public final CartRepoHolder presenter;

    public OrderListCallback2(CartRepoHolder purchaseOrderRepository) {
        this.presenter = purchaseOrderRepository;
    }

    @Override
    public void onResponse(Result<OrderListModel> result) {
        if (result.isSuccessful() && result.getData() != null) {
            CartRepoHolder purchaseOrderRepository = this.presenter;
            List orderList = result.getData().getOrderList();
            // A null order list throws NullPointerException here, on the caller's thread, before
            // any stream is built.
            Objects.requireNonNull(orderList, "source is null");
            Observable.fromIterable(orderList).flatMapIterable(Mappers.ORDER_MAPPER).filter(Filters.ORDER_FILTER)
                    .subscribeOn(IoScheduler.IO)
                    .subscribe(new CallbackDispatcher3(purchaseOrderRepository), ErrorConsumer.INSTANCE,
                            Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }
}
