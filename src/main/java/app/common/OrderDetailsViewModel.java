package app.common;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * The status screen of a placed order: the order as stored (t_pending_orders), refreshed from the
 * backend on request, and the request of an SMS about it.
 */
public class OrderDetailsViewModel extends BaseViewModel {
    public final CartController repo;
    /**
     * The order shown, as it changes.
     */
    public final OtpPresenter<OrderInfo> statusLive = new OtpPresenter<>();
    /**
     * True while the order is being refreshed from the backend.
     */
    public final EventLiveData<Boolean> refreshFlag = new EventLiveData<>();

    public OrderDetailsViewModel(CartController repo) {
        this.repo = repo;
    }

    /**
     * The stored order with the id, followed through every change of t_pending_orders; null
     * while none is stored.
     */
    public LiveData<OrderInfo> loadOrder(String orderId) {
        return repo.repository.database.getInvalidationTracker().createLiveData(new String[]{"t_pending_orders"}, false,
                () -> {
                    PendingOrderUIDTO order = repo.repository.database.getPendingOrderDao().getPendingOrder(orderId);
                    return order != null ? order.getOrderInfo() : null;
                });
    }

    /**
     * Fetches the order from the backend and stores its new state; {@link #loadOrder} observers
     * see the change.
     */
    public void refreshOrder(String orderId) {
        refreshFlag.setValue(true);
        repo.repository.apiClient.apiService.getOrderInfo(orderId).I0(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                refreshFlag.setValue(false);
                if (result.isSuccessful() && result.getData() != null) {
                    OrderInfo order = result.getData();
                    new ActionCompletable(() -> {
                        PendingOrderDao dao = repo.repository.database.getPendingOrderDao();
                        PendingOrderUIDTO pending = dao.getPendingOrder(orderId);
                        boolean known = pending != null;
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
                    }).subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
                }
            }
        });
    }

    /**
     * Asks the backend to send the order's status by SMS; the answer says whether it was sent.
     */
    public EventLiveData<Result<Boolean>> requestSms(String orderId) {
        EventLiveData<Result<Boolean>> result = new EventLiveData<>();
        repo.repository.apiClient.apiService.requestOrderSms(orderId).I0(new NetworkCallback<Boolean>() {
            @Override
            public void onResponse(Result<Boolean> sent) {
                result.setValue(sent);
            }
        });
        return result;
    }

    /**
     * The time zone order times are shown in: the country's.
     */
    public String getTimeZone() {
        return repo.repository.prefs.getTimeZone();
    }
}
