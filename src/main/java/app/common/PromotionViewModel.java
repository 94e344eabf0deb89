/*
 * loadPromotions and validateCoupon each create a one-shot MutableLiveData, attach a forever
 * observer (ObserverDispatch or MultiTypeObserver) that handles the answer, and set the network
 * result on it from the callback. validateCoupon builds its request from the cached cart lines,
 * the selected free items and the service type, then adds the coupon. logCouponEvent only reports
 * to analytics.
 */
package app.common;

import android.os.Bundle;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.promotions.PromotionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Deals and offers: the deals the backend offers, a page at a time, and the check of a coupon the
 * user types against the cart.
 */
public class PromotionViewModel extends AnalyticsTracker {
    public final CartController repository;
    /**
     * Each page of deals as it arrives.
     */
    public final MutableLiveData<PromotionModel> promotions = new MutableLiveData<>();
    /**
     * The cart validated with a typed coupon.
     */
    public final MutableLiveData<Event<CartValidationResModel>> cartValidationLiveData = new MutableLiveData<>();
    /**
     * The validated cart, once the typed coupon was found to apply.
     */
    public final MutableLiveData<Event<CartValidationResModel>> couponLiveData = new MutableLiveData<>();

    public PromotionViewModel(CartController repository) {
        this.repository = repository;
    }

    /**
     * Asks for a page of deals (the first is 1); it arrives on {@link #promotions}.
     */
    public void loadPromotions(int page) {
        MutableLiveData<Result<PromotionModel>> answer = new MutableLiveData<>();
        // The observer is attached before the request is sent, so the answer always finds it.
        answer.observeForever(new ObserverDispatch(this));
        repository.repository.apiClient.apiService.getPromotions(page).enqueue(new NetworkCallback<PromotionModel>() {
            @Override
            public void onResponse(Result<PromotionModel> result) {
                // setValue must run on the main thread, so this relies on the callback being
                // delivered there.
                answer.setValue(result);
            }
        });
    }

    /**
     * Validates the cart with the coupon typed; the validated cart arrives on
     * {@link #cartValidationLiveData}.
     */
    public void validateCoupon(String couponCode) {
        // The cached lines may be null before the cart is loaded, and an empty list is sent in
        // that case.
        List<AddressItem> lines = repository.repository.cache.getCartUiDtoLiveData().getValue();
        // A store or carhop pickup is validated as a pickup, as the cart screen does.
        String orderType = repository.getServiceType();
        // The service type is dereferenced, so it must not be null. "carhop" becomes "PICKUP", and
        // any other value is sent unchanged.
        if (orderType.equalsIgnoreCase("STORE") || orderType.equalsIgnoreCase("CARHOP")) {
            orderType = "PICKUP";
        }
        CartValidateModel model = repository.buildCartValidateModel(repository.repository.cache.getSelFreeItems(),
                orderType, lines != null ? lines : new ArrayList<>(), null, false, 0);
        // The coupon is set on the model after it is built, so the validation request carries it.
        model.setCouponCode(couponCode);
        MutableLiveData<Result<CartValidationResModel>> answer = new MutableLiveData<>();
        answer.observeForever(new MultiTypeObserver(this));
        repository.repository.apiClient.apiService.validateCart(model).enqueue(new NetworkCallback<CartValidationResModel>() {
            @Override
            public void onResponse(Result<CartValidationResModel> result) {
                answer.setValue(result);
            }
        });
    }

    /**
     * Logs what became of a coupon the user typed ("valid", ...).
     */
    public void logCouponEvent(String couponCode, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon", couponCode);
        bundle.putString("status", status);
        // Logs the CouponCode event with the coupon and status as string parameters.
        App.analytics.logEvent("CouponCode", bundle);
    }
}
