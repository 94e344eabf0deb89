/*
 * Network callback for an order rating request: it hands the response to a live-data listener and
 * then records a review analytics event.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.rating.RatingModel;

public class OrderRatingCallback extends NetworkCallback {
    public final MediatorLiveData listener;
    public final RatingModel rating;
    public final OrderInfo order;

    public OrderRatingCallback(RatingRepository repository, MediatorLiveData listener, RatingModel rating, OrderInfo order) {
        super();
        this.listener = listener;
        this.rating = rating;
        this.order = order;
    }
    @Override
    public void onResponse(Result result) {
        // Delivery comes first, and the analytics event is sent for every response, with the
        // rating and order given at construction.
        ResultHandler.deliver(result, listener);
        AnalyticsEvents.sendOrderReview(rating,order);
    }
}
