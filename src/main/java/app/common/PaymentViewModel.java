/*
 * Holds the payment screen's live data and starts the payment-options request. The answer flows
 * through a live data that ObserverDispatch observes, and RetryRequest shares the checkout
 * repository's API client.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Data;

/**
 * Paying for the order: the ways to pay the backend offers (cards, cash, ...), the outcome of a
 * payment, and the failures of these requests.
 */
public class PaymentViewModel extends AnalyticsTracker {
    public final CheckoutRepository repository;
    public final MutableLiveData<Event<PaymentOption>> paymentOptionEvent = new MutableLiveData<>();
    /**
     * The answer to a payment request.
     */
    public final MutableLiveData<Result<?>> paymentResultLiveData = new MutableLiveData<>();
    /**
     * The order placed for a purchase order.
     */
    public final MutableLiveData<Event<Data>> successLiveData = new MutableLiveData<>();
    /**
     * Asks the backend to take up a purchase order again after it failed.
     */
    public final RetryRequest retry;

    public PaymentViewModel(CheckoutRepository repository) {
        this.repository = repository;
        // Built on the same API client that the other calls use.
        this.retry = new RetryRequest(repository.repository.apiClient);
    }

    /**
     * Asks for the ways to pay; they arrive on {@link #paymentOptionEvent}, a failure on
     * failureEvent.
     */
    public void loadPaymentOptions() {
        // Each call makes a new live data, observed forever by a new ObserverDispatch and handed
        // to PaymentOptionCallback to fill; the observer is never removed here.
        MutableLiveData<Result<PaymentOption>> answer = new MutableLiveData<>();
        answer.observeForever(new ObserverDispatch(this));
        repository.repository.apiClient.apiService.getPaymentOptions().enqueue(new PaymentOptionCallback(this, answer));
    }
}
