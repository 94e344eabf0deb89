/*
 * Routes the result of an order list request. A successful response with at least one order goes
 * to presenter.fetchOrders together with the LiveData. Any other result clears the presenter's
 * stored orders and is posted to that LiveData directly.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.order.OrderListModel;

public class OrderListCallback extends NetworkCallback<OrderListModel> {

    public final CartRepoHolder presenter;
    public final MutableLiveData listener;

    public OrderListCallback(CartRepoHolder presenter, MutableLiveData listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onResponse(Result<OrderListModel> result) {
        if (result.isSuccessful()) {
            if (result.getData() != null && result.getData().getOrderList().size() > 0)
                // Each order is stored as a pending order in the background, then the result is
                // passed on.
                presenter.fetchOrders(result, listener);
            else {
                presenter.clearOrders();
                listener.postValue(result);
            }
        } else {
            // A failed request is handled like an empty list, and the LiveData still receives the
            // failed result.
            presenter.clearOrders();
            listener.postValue(result);
        }

    }
}
