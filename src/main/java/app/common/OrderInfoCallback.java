/*
 * Callback for an order's details request. It forwards the answer, unchanged, into the result
 * LiveData.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * Answer to the details request of an order whose status came in but that is not stored: the
 * details (or the failure) are posted on result.
 */
public final class OrderInfoCallback extends NetworkCallback<OrderInfo> {
    public final OrderStatusRepository.StatusCallback statusCallback;
    public final MutableLiveData<Result<OrderInfo>> result;

    public OrderInfoCallback(OrderStatusRepository.StatusCallback statusCallback, MutableLiveData<Result<OrderInfo>> result) {
        this.statusCallback = statusCallback;
        this.result = result;
    }

    @Override
    public void onResponse(Result<OrderInfo> details) {
        // postValue delivers the answer from any thread. A failed result is posted as it arrived,
        // so observers must check isSuccessful.
        result.postValue(details);
    }
}
