package app.common;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.order.OrderListModel;

import io.reactivex.internal.functions.Functions;

public class OrderListCallback extends NetworkCallback<OrderListModel> {

    public final CartRepoHolder presenter;
    public final EventLiveData listener;

    public OrderListCallback(CartRepoHolder presenter, EventLiveData listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onResponse(Result<OrderListModel> result) {
        // On failure, or on success with no orders, the stored orders are cleared and the result
        // is passed on straight away.
        if (result.isSuccessful()) {
            // A successful result with null data takes the clearing branch. A non-null model with
            // a null order list would throw here.
            if (result.getData() != null && result.getData().getOrderList().size() > 0)
                ItemStream.fromIterable(result.getData().getOrderList()).map(new ListObserver(presenter)).subscribeOn(AppSchedulers.io).subscribe(
                        ResultConsumer.NO_OP,
                        ErrorConsumer.NO_OP,
                        new ResultHandler(listener, result),
                        Functions.d
                );
            else {
                presenter.clearOrders();
                listener.notifyResult(result);
            }
        } else {
            presenter.clearOrders();
            listener.notifyResult(result);
        }

    }
}
