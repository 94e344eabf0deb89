/*
 * View model of a placed order's status screen, a thin layer over OrderDetailsRepoHolder. The SMS
 * request and the time zone are read straight through the repository and its container. statusLive
 * is set by OrderUpdateObserver of kind 1, so its value follows the stored order.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * The status screen of a placed order: the order as stored (t_pending_orders), refreshed from the
 * backend on request, and the request of an SMS about it.
 */
public class OrderDetailsViewModel extends BaseViewModel {
    /**
     * Its container also supplies the preferences that getTimeZone reads.
     */
    public final OrderDetailsRepoHolder repo;
    /**
     * The order shown, as it changes.
     */
    public final MediatorLiveData<OrderInfo> statusLive = new MediatorLiveData<>();
    /**
     * True while the order is being refreshed from the backend.
     */
    public final MutableLiveData<Boolean> refreshFlag = new MutableLiveData<>();

    public OrderDetailsViewModel(OrderDetailsRepoHolder repo) {
        this.repo = repo;
    }

    /**
     * Asks the backend to send the order's status by SMS; the answer says whether it was sent.
     */
    public MutableLiveData<Result<Boolean>> requestSms(String orderId) {
        // Each call starts a new request with its own LiveData, so repeated taps send repeated
        // requests.
        return repo.requestSms(orderId);
    }

    /**
     * The time zone order times are shown in: the country's.
     */
    public String getTimeZone() {
        return repo.container.prefs.getTimeZone();
    }
}
