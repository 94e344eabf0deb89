/*
 * Drives feedback on an order. loadOrders fills the list of orders that can be rated, selectOrder
 * picks one, and sendRating or submitFeedback send a RatingModel for the picked order through the
 * repository. Each send gets its own intermediate LiveData from answerTo, which forwards the
 * single backend answer into a result stream as an Event, so observers can tell handled answers
 * apart. Feedback progress is read and written per order on the IO scheduler.
 */
package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.rating.RatingModel;

import java.util.List;

/**
 * Feedback on an order: the orders that can be rated and the one chosen, sending a rating or
 * comments on it, and how far the user got with it (kept per order). Failures of the order list go
 * to {@link #failureEvent}.
 */
public class OrderFeedbackViewModel extends AnalyticsTracker {
    /**
     * loadOrders also reaches through this object to its inner repository's API client.
     */
    public final RatingRepository repository;
    /** The order the feedback is about. */
    public final MutableLiveData<OrderInfo> selectedOrder = new MutableLiveData<>();
    /** The items of the chosen order. */
    public final LiveData<List<ProductDbDto>> orderItems =
            Transformations.map(selectedOrder, order -> order != null ? order.getItems() : null);
    /** The latest orders that can be rated. */
    public final MutableLiveData<OrderListModel> orders = new MutableLiveData<>();
    /** The answer to the rating sent with {@link #sendRating}. */
    public final MediatorLiveData<Event<Result>> ratingResult = new MediatorLiveData<>();
    /** The answer to the comments sent with {@link #submitFeedback}. */
    public final MediatorLiveData<Event<Result>> feedbackResult = new MediatorLiveData<>();

    public OrderFeedbackViewModel(RatingRepository repository) {
        this.repository = repository;
    }

    /**
     * How far the user got with the feedback on the order: the stored state, or null when none.
     */
    public MutableLiveData<FeedbackState> fetchOrder(String orderId) {
        // Returned at once. It holds nothing until the background read posts its value.
        MutableLiveData<FeedbackState> state = new MutableLiveData<>();
        // Uses postValue rather than setValue because the lambda runs on an IO thread. A missing
        // state posts null.
        new ActionCompletable(() -> state.postValue(repository.getFeedbackState(orderId)))
                .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
        return state;
    }

    /**
     * Sends the user's feedback on the order: a rating (null when only comments are given), the
     * comments and the reason chosen. The answer comes as an event.
     */
    public MediatorLiveData<Event<Result>> submit(Integer rating, String description, String reason, OrderInfo order) {
        MediatorLiveData<Event<Result>> result = new MediatorLiveData<>();
        // The rating is boxed so it can be null when only comments are sent. The caller must
        // observe the returned LiveData to receive the answer.
        repository.sendOrderReview(ratingModel(rating, description, reason), order, answerTo(result));
        return result;
    }

    /**
     * Keeps how far the user got with the feedback on the state's order.
     */
    public void saveFeedbackState(FeedbackState state) {
        // Written on the IO scheduler. Completion and errors both go to ErrorConsumer.INSTANCE,
        // and nothing is reported back.
        new ActionCompletable(() -> repository.saveFeedbackState(state))
                .subscribeOn(IoScheduler.IO).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }

    /**
     * Loads the first page of the orders that can be rated into {@link #orders}.
     */
    public void loadOrders() {
        // The page and filter arguments are fixed, so only that one page is ever loaded. Calling
        // again replaces orders with the new answer.
        repository.repository.apiClient.apiService.getOrderFeedbackList(1, 0, "feedback").enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                if (result.isSuccessful()) {
                    orders.setValue(result.getData());
                } else {
                    // A failure goes to the inherited failureEvent, wrapped as an Event, and
                    // orders keeps its previous value.
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * Makes the order the one the feedback is about.
     */
    public void selectOrder(OrderInfo order) {
        selectedOrder.setValue(order);
    }

    /**
     * Sends the rating of the chosen order; the answer goes to {@link #ratingResult}.
     */
    public void sendRating(int rating) {
        // Uses whatever order is selected at call time, which is null if none was chosen. Each
        // call attaches its own source to ratingResult.
        repository.sendOrderReview(ratingModel(rating, null, null), selectedOrder.getValue(), answerTo(ratingResult));
    }

    /**
     * Sends the rating and comments on the chosen order; the answer goes to
     * {@link #feedbackResult}.
     */
    public void submitFeedback(int rating, String comment) {
        // Works like sendRating, except the comment becomes the description.
        repository.sendOrderReview(ratingModel(rating, comment, null), selectedOrder.getValue(), answerTo(feedbackResult));
    }

    /**
     * Where the backend's answer is posted: once it arrives, it is passed on to the events as one
     * event.
     */
    private static MediatorLiveData<Result> answerTo(MediatorLiveData<Event<Result>> events) {
        // The repository posts the backend's answer into this LiveData, which is plugged into
        // events as a source.
        MediatorLiveData<Result> answer = new MediatorLiveData<>();
        // A MediatorLiveData only listens to its sources while it is itself observed. The answer
        // therefore reaches events once events has an observer, and the latest value is delivered
        // at that point.
        events.addSource(answer, sent -> {
            // The source is removed after its first value, so each send forwards exactly one
            // answer and repeated sends do not pile up sources.
            events.removeSource(answer);
            events.setValue(new Event<>(sent));
        });
        return answer;
    }

    /**
     * Arguments passed as null stay null in the model. For example, a rating-only send has no
     * description and no reason.
     */
    private static RatingModel ratingModel(Integer rating, String description, String reason) {
        RatingModel model = new RatingModel();
        model.setRating(rating);
        model.setDescription(description);
        model.setReason(reason);
        return model;
    }
}
