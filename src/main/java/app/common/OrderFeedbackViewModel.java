package app.common;

import com.google.gson.Gson;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.rating.RatingModel;

/**
 * Feedback on an order: the order to rate, sending a rating or comments on it, and how far the
 * user got with it (kept per order).
 */
public class OrderFeedbackViewModel extends BaseViewModel {
    public final CartController repository;

    public OrderFeedbackViewModel(CartController repository) {
        this.repository = repository;
    }

    /**
     * The order with the id, from the backend.
     */
    public EventLiveData<Result<OrderInfo>> fetchOrder(String orderId) {
        EventLiveData<Result<OrderInfo>> result = new EventLiveData<>();
        repository.repository.apiClient.apiService.getOrderInfo(orderId).I0(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> order) {
                result.setValue(order);
            }
        });
        return result;
    }

    /**
     * Sends the user's feedback on the order: a rating (null when only comments are given), the
     * comments and the reason chosen.
     */
    public EventLiveData<Result<Void>> submitRating(Integer rating, String description, String reason, String orderId) {
        EventLiveData<Result<Void>> result = new EventLiveData<>();
        RatingModel feedback = new RatingModel();
        feedback.setRating(rating);
        feedback.setDescription(description);
        feedback.setReason(reason);
        feedback.setMdbOrderId(orderId);
        repository.repository.apiClient.apiService.submitOrderFeedback(feedback).I0(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> sent) {
                result.setValue(sent);
            }
        });
        return result;
    }

    /**
     * Keeps how far the user got with the feedback on the state's order.
     */
    public void saveFeedbackState(FeedbackState state) {
        repository.repository.prefs.prefs.edit()
                .putString("FEEDBACK_STATE_" + state.orderId, new Gson().toJson(state)).apply();
    }
}
