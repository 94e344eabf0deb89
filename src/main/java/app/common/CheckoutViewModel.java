/*
 * Drives the checkout screen. initialize decides the step from the saved login and contact number.
 * placeOrder and retryOrder both set isPlacingOrder and share one callback, which clears the flag
 * and publishes the result. A failure is also pushed to the inherited failureEvent. The remaining
 * methods read the saved address and cached cart, and send analytics.
 */
package app.common;

import android.os.Bundle;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.order.OrderListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checkout: the step the user has to go through before paying, the address the order goes to,
 * the placing of the order and the user's orders.
 */
public class CheckoutViewModel extends AnalyticsTracker {
    /**
     * Steps, as the cart screens number them: 2 sign in, 5 add a phone number, 3 check out.
     */
    public static final int STEP_LOGIN = 2;
    /**
     * The step values are not consecutive: 2, then 5, then 3 in the order the user goes through
     * them.
     */
    public static final int STEP_CHECKOUT = 3;
    public static final int STEP_ADD_NUMBER = 5;

    public final CheckoutRepository checkoutRepository;
    public final MutableLiveData<Event<Integer>> stepUpdates = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> validationLiveData = new MutableLiveData<>();
    public final MutableLiveData<OrderListModel> orderList = new MutableLiveData<>();
    public final MutableLiveData<SavedAddress> addressLiveData = new MutableLiveData<>();
    public final MutableLiveData<Result<Data>> placeOrderResult = new MutableLiveData<>();
    /**
     * Whether an order is being placed and its answer awaited.
     */
    public boolean isPlacingOrder;

    public CheckoutViewModel(CheckoutRepository checkoutRepository) {
        this.checkoutRepository = checkoutRepository;
    }

    /**
     * Works out the step the user is at and posts it.
     */
    public void initialize() {
        // Login is checked before the phone number. A logged-out user gets step 2 even when a
        // number is saved.
        AppPrefs prefs = checkoutRepository.repository.prefs;
        int step;
        if (!prefs.isLoggedIn()) {
            step = STEP_LOGIN;
        } else if (CustomizationTextFormatter.isEmpty(prefs.getContactNumber())) {
            // For example, a logged-in user with an empty contact number gets step 5, and one with
            // a number gets step 3.
            step = STEP_ADD_NUMBER;
        } else {
            step = STEP_CHECKOUT;
        }
        // setValue requires the main thread. The Event wrapper lets the step be handled once.
        stepUpdates.setValue(new Event<>(step));
    }

    /**
     * Posts the address or store the order goes to, as saved now.
     */
    public void refreshAddress() {
        // Posts whatever getSavedAddress returns, null included.
        addressLiveData.setValue(checkoutRepository.getSavedAddress());
    }

    /**
     * Sends the validated cart as an order; the answer, or its failure, arrives on
     * {@link #placeOrderResult}. screenName says where the order was placed from.
     */
    public void placeOrder(String screenName, CartValidateModel request) {
        // The flag is set before the request is queued and is cleared only when the callback runs.
        isPlacingOrder = true;
        // The request is queued asynchronously, and the result arrives through placeOrderCallback.
        checkoutRepository.repository.apiClient.apiService.placeOrder(request).enqueue(placeOrderCallback());
    }

    /**
     * Tries the placed, unpaid order again with the way to pay chosen now; the answer arrives on
     * {@link #placeOrderResult} as a placed order's does.
     */
    public void retryOrder(String orderId, int paymentMethodId) {
        isPlacingOrder = true;
        // orderId must be a decimal int string, because Integer.parseInt throws
        // NumberFormatException otherwise. The leading 1 is passed as it stands.
        checkoutRepository.repository.apiClient.apiService.createRequest(1, Integer.parseInt(orderId), paymentMethodId)
                .enqueue(placeOrderCallback());
    }

    /**
     * A new callback is made per request. Placing and retrying share the same result handling.
     */
    private NetworkCallback<Data> placeOrderCallback() {
        return new NetworkCallback<Data>() {
            @Override
            public void onResponse(Result<Data> result) {
                // The flag is cleared first, for both success and failure.
                isPlacingOrder = false;
                if (result.isFailed()) {
                    // A failure is reported twice: once through failureEvent for general handling,
                    // and once in placeOrderResult below.
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
                // Every result is posted, failed ones included, so observers must check isFailed
                // themselves.
                placeOrderResult.setValue(result);
            }
        };
    }

    /**
     * The cart's lines with their products, as the cache keeps them now.
     */
    public List<AddressItem> getCart() {
        // Returns null while the cache's live data has never been set.
        return checkoutRepository.repository.cache.getCartUiDtoLiveData().getValue();
    }

    /**
     * Logs an event to Firebase Analytics under its category, action and label, with a value when
     * there is one.
     */
    public void logEvent(String event, String category, String action, String label, Long value) {
        Bundle params = new Bundle();
        params.putString("EventCategory", category);
        params.putString("EventAction", action);
        params.putString("EventLabel", label);
        // The value key is left out when value is null, instead of being logged as zero.
        if (value != null) {
            params.putLong("value", value);
        }
        // The Firebase event name is the first argument, and category, action and label go in as
        // parameters.
        App.firebaseAnalytics.logEvent(event, params);
    }

    /**
     * Pushes what the user did to CleverTap: the event with its category, action and label.
     */
    public void logAction(String event, String category, String action, String label) {
        // No numeric value is sent to CleverTap, only the three string properties.
        Map<String, Object> properties = new HashMap<>();
        properties.put("Category", category);
        properties.put("Action", action);
        properties.put("Label", label);
        App.eventTracker.pushEvent(event, properties);
    }
}
