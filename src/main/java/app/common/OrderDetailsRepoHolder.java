/*
 * Keeps placed orders in the t_pending_orders table and serves them as LiveData. refreshOrder
 * fetches an order from the backend, and saveOrder writes its row on the IO scheduler. Because
 * that write touches the watched table, loadOrder reruns its query and observers get the new
 * state. requestSms is a separate one-shot call whose answer arrives in its own LiveData. All
 * database and API access goes through the shared container.
 */
package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * The order status screen's repository: a placed order as stored in t_pending_orders, and its
 * refresh from the backend.
 */
public class OrderDetailsRepoHolder {
    public final AppContainer container;

    public OrderDetailsRepoHolder(AppContainer container) {
        this.container = container;
    }

    /**
     * The stored order with the id, followed through every change of t_pending_orders; null while
     * none is stored.
     */
    public LiveData<OrderInfo> loadOrder(String orderId) {
        // Room's invalidation tracker reruns the query whenever t_pending_orders changes while the
        // LiveData is observed. The false means the query is not run inside a transaction.
        return container.database.getInvalidationTracker().createLiveData(new String[]{"t_pending_orders"}, false,
                () -> {
                    PendingOrderUIDTO order = container.database.getPendingOrderDao().getPendingOrder(orderId);
                    // A missing row gives null for this order.
                    return order != null ? order.getOrderInfo() : null;
                });
    }

    /**
     * Fetches the order from the backend and stores its new state, so that {@link #loadOrder}
     * observers see it; refreshing is true while the request runs.
     */
    public void refreshOrder(String orderId, MutableLiveData<Boolean> refreshing) {
        // Set before the request goes out, so observers see the flag as true for its whole
        // duration.
        refreshing.setValue(true);
        container.apiClient.apiService.getOrderInfo(orderId).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                // Cleared on every response, whether it succeeded or not.
                refreshing.setValue(false);
                if (result.isSuccessful() && result.getData() != null) {
                    OrderInfo order = result.getData();
                    // The database write runs on the IO scheduler, off the callback's thread.
                    // Completion and errors both go to ErrorConsumer.INSTANCE, and nothing comes
                    // back to the caller.
                    new ActionCompletable(() -> saveOrder(orderId, order))
                            .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                }
            }
        });
    }

    /**
     * Writes the order's latest state over the stored one, or stores it when it is not there yet.
     */
    public void saveOrder(String orderId, OrderInfo order) {
        PendingOrderDao dao = container.database.getPendingOrderDao();
        // Looked up first so that an existing row is updated in place rather than inserted a
        // second time.
        PendingOrderUIDTO pending = dao.getPendingOrder(orderId);
        boolean known = pending != null;
        // createdAt is set only on a new row. An existing row keeps its first creation time, while
        // its status, updatedAt and order info are overwritten.
        if (!known) {
            pending = new PendingOrderUIDTO();
            pending.setOrderId(orderId);
            pending.setCreatedAt(order.getCreatedAt());
        }
        pending.setStatus(order.getStatus());
        pending.setUpdatedAt(order.getUpdatedAt());
        pending.setOrderInfo(order);
        if (known) {
            dao.updatePendingOrder(pending);
        } else {
            dao.insert(pending);
        }
    }

    /**
     * Asks the backend to send the order's status by SMS; the answer says whether it was sent.
     */
    public MutableLiveData<Result<Boolean>> requestSms(String orderId) {
        // A new LiveData is made for each call. It stays empty until the backend answers and then
        // holds only this request's answer.
        MutableLiveData<Result<Boolean>> result = new MutableLiveData<>();
        container.apiClient.apiService.requestOrderSms(orderId).enqueue(new NetworkCallback<Boolean>() {
            @Override
            public void onResponse(Result<Boolean> sent) {
                result.setValue(sent);
            }
        });
        return result;
    }
}
