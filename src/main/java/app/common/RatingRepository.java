/*
 * Sends an order's feedback to the backend and keeps, per order, how far the user got with it in
 * the local database. The send adds the order's amounts, reference and id to the rating before
 * queuing the call, and the answer is handled by OrderRatingCallback together with the listener.
 * The read and write of the feedback state go straight to the DAO on the calling thread.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.rating.OrderDetail;
import com.sydevan.me.data.model.rating.RatingModel;

/**
 * The order feedback screens' repository: sending a rating or comments on an order, and how far
 * the user got with the feedback on each order (t_rating_feedback).
 */
public class RatingRepository extends CartController {

    public RatingRepository(AppContainer container) {
        super(container);
    }

    /**
     * Sends the feedback on the order; the answer goes to the listener. The order's amounts and
     * reference travel with it.
     */
    public void sendOrderReview(RatingModel rating, OrderInfo order, MediatorLiveData listener) {
        // With no order, the rating is sent as it came, with no order detail or order id set on
        // it.
        if (order != null) {
            OrderDetail detail = new OrderDetail();
            detail.setAmounts(order.getAmount());
            detail.setSdmOrderId(OrderInfo.getSdmOrderReferenceId(order));
            rating.setOrderDetail(detail);
            rating.setMdbOrderId(order.getId());
        }
        // Queued with enqueue, so this method returns before the answer; the callback gets this
        // repository, the listener, the rating and the order.
        repository.apiClient.apiService.submitOrderFeedback(rating).enqueue(new OrderRatingCallback(this, listener, rating, order));
    }

    /**
     * How far the user got with the feedback on the order, or null when nothing was given yet.
     * Reads the database.
     */
    public FeedbackState getFeedbackState(String orderId) {
        // Runs the query on the calling thread and passes on the DAO's null when nothing is
        // stored.
        return repository.database.getRatingFeedbackDao().getRatingFeedback(orderId);
    }

    /**
     * Keeps how far the user got with the feedback on the state's order. Writes the database.
     */
    public void saveFeedbackState(FeedbackState state) {
        repository.database.getRatingFeedbackDao().insert(state);
    }
}
