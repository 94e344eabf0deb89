/*
 * Observes a source and republishes its values into a MediatorLiveData as Result objects, with a
 * mode set at construction selecting the conversion. Mode 0 takes a list of category items and
 * posts only the visible ones. Every other mode takes a pending order and posts its order info as
 * a success. Both branches use postValue, so they may run on any thread. If several values are
 * posted before the main thread runs, observers see only the last.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public final class ResultObserver implements ChangeObserver {

    public final int mode;
    public final MediatorLiveData resultSink;

    public ResultObserver(MediatorLiveData resultSink, int mode) {
        this.mode = mode;
        this.resultSink = resultSink;
    }

    @Override
    public final void onChanged(Object result) {
        switch (this.mode) {
            case 0:
                List<CategoryItem> categoryItems = (List<CategoryItem>) result;
                List<CategoryItem> items = new ArrayList<>();
                // A null or empty list still posts a Result, wrapping an empty list.
                if (categoryItems != null && categoryItems.size() > 0) {
                    for (CategoryItem item : categoryItems) {
                        // Keeps only categories whose hidden flag is empty or "0".
                        if (CustomizationTextFormatter.isEmpty(item.category.isHidden) || item.category.isHidden.equalsIgnoreCase("0")) {
                            items.add(item);
                        }
                    }
                }
                // The result list is a new list, so the source list is never changed.
                resultSink.postValue(new Result(items));
                break;
            default:
                MediatorLiveData presenter1 =  this.resultSink;
                PendingOrderUIDTO orderUIDTO = (PendingOrderUIDTO) result;
                // A null order posts nothing, and the sink keeps its previous value.
                if (orderUIDTO != null) {
                    presenter1.postValue(new Result(orderUIDTO.getOrderInfo(), Result.Status.SUCCESS));
                    if (orderUIDTO.getStatus() != OrderInfo.OrderStatus.CANCELED
                            && orderUIDTO.getStatus() != OrderInfo.OrderStatus.FAILURE) {
                        orderUIDTO.getStatus();
                        OrderInfo.OrderStatus status = OrderInfo.OrderStatus.DELIVERED;
                    }
                }
        }
    }
}
