/*
 * Entry point for order status answers. StatusCallback receives the backend's status for one order
 * and hands it to TaskCallback on the IO scheduler, together with the order id and the result
 * LiveData it was built with.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.Result;

/**
 * The status of the user's orders as the backend reports it, kept in the stored pending orders.
 */
public class OrderStatusRepository {
    public final AppContainer dataManager;

    public OrderStatusRepository(AppContainer dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * The answer to the status request of one order: applied to the stored pending order in the
     * background (TaskCallback kind 3); an order not stored is fetched, and its details posted on
     * result.
     */
    public static final class StatusCallback extends NetworkCallback<OrderSatusModel> {
        /**
         * Held explicitly because StatusCallback is a static nested class with no implicit outer
         * instance.
         */
        public final OrderStatusRepository outer;
        public final String orderId;
        /**
         * Where the order's details are posted when TaskCallback fetches them.
         */
        public final MutableLiveData<Result<com.sydevan.me.data.model.checkoutApi.OrderInfo>> result;

        public StatusCallback(OrderStatusRepository outer, String orderId,
                              MutableLiveData<Result<com.sydevan.me.data.model.checkoutApi.OrderInfo>> result) {
            this.outer = outer;
            this.orderId = orderId;
            this.result = result;
        }

        @Override
        public void onResponse(Result<OrderSatusModel> status) {
            // Failed answers and answers without data are dropped. Nothing runs, and result is
            // left untouched.
            if (status.isSuccessful() && status.getData() != null) {
                // The work runs on the IO scheduler, off the callback's thread. Completion and
                // errors both go to ErrorConsumer.INSTANCE.
                new ActionCompletable(new TaskCallback(this, orderId, status, result))
                        .subscribeOn(IoScheduler.IO)
                        .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
            }
        }
    }
}
