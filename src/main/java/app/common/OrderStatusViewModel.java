/*
 * View model that holds the tracked order's latest details in a LiveData, next to the
 * CartController it works through.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * The order being tracked: its latest details from the backend, or the failure of fetching them.
 */
public class OrderStatusViewModel extends AnalyticsTracker {
    public final CartController repository;
    /**
     * Empty until details are set. Observers then get each new OrderInfo.
     */
    public final MutableLiveData<OrderInfo> orderInfoLiveData = new MutableLiveData<>();

    public OrderStatusViewModel(CartController repository) {
        this.repository = repository;
    }
}
