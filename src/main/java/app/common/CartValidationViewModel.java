/*
 * Holds, for observers, the result of a cart validation wrapped in an Event.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Event;

/**
 * The outcome of validating the cart with the backend: the validated cart, or the failure.
 */
public class CartValidationViewModel extends AnalyticsTracker {
    public final MutableLiveData<Event<CartValidationResModel>> cartValidationEvent = new MutableLiveData<>();
}
