package app.common;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Event;

/**
 * The outcome of validating the cart with the backend: the validated cart, or the failure.
 */
public class CartValidationViewModel extends AnalyticsTracker {
    public final EventLiveData<Event<CartValidationResModel>> cartValidationEvent = new EventLiveData<>();
}
