package app.common;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.List;

/**
 * The cart screen: the cart's lines and totals, its validation with the backend (prices, coupon,
 * free items), the minimum order amount of the way the order is served, and the cooking
 * instructions the user adds.
 */
public class CartViewModel extends AnalyticsTracker {
    /**
     * Why an order is below the minimum, after the way it is served: delivery, carhop, dine-in,
     * pickup from a store, drive-thru.
     */
    public static final int MINIMUM_DELIVERY = 1;
    public static final int MINIMUM_CARHOP = 3;
    public static final int MINIMUM_DINE_IN = 4;
    public static final int MINIMUM_PICKUP = 5;
    public static final int MINIMUM_DRIVE_THRU = 6;

    public final CartRepoHolder repository;
    public final InstructionsPresenter instructions;
    /**
     * The instructions shown with the cart, as last loaded or edited.
     */
    public AddInstructionModel instructionModel;

    /**
     * The cart's lines with their products, as the cache keeps them.
     */
    public final LiveData<List<AddressItem>> cartItemsSource;
    public final OtpPresenter<List<AddressItem>> cartLiveData = new OtpPresenter<>();
    public final OtpPresenter<Event<Float>> cartTotalLiveData = new OtpPresenter<>();
    public final OtpPresenter<Event<Integer>> cartCountLiveData = new OtpPresenter<>();
    public final EventLiveData<Event<CartValidationResModel>> cartValidationEvent = new EventLiveData<>();
    public final EventLiveData<Event<AddInstructionModel>> eventLiveData = new EventLiveData<>();
    /**
     * The coupon the cart is validated with; null when none.
     */
    public final EventLiveData<String> couponLiveData = new EventLiveData<>();

    private LiveData<Float> cartTotal;
    private LiveData<List<CartItemEntity>> cartItems;

    public CartViewModel(CartRepoHolder repository, InstructionsPresenter instructions) {
        this.repository = repository;
        this.instructions = instructions;
        cartItemsSource = repository.repository.cache.getCartUiDtoLiveData();
        cartLiveData.addSource(cartItemsSource, cartLiveData::setValue);
    }

    /**
     * The cart's total price, following every change of the cart.
     */
    public LiveData<Float> getCartTotalLive() {
        if (cartTotal == null) {
            cartTotal = repository.observeCartTotal();
        }
        return cartTotal;
    }

    /**
     * The cart's lines, following every change of the cart.
     */
    public LiveData<List<CartItemEntity>> getCartItemsLive() {
        if (cartItems == null) {
            cartItems = repository.observeCartItems();
        }
        return cartItems;
    }

    /**
     * Builds the instructions of the current cart and posts them on {@link #eventLiveData}.
     */
    public void loadInstructions() {
        List<AddressItem> lines = cartItemsSource.getValue();
        int cartId = lines != null && !lines.isEmpty() && lines.get(0).cartItem != null ? lines.get(0).cartItem.cartId : -1;
        boolean saveForFuture = instructions.manager.prefs.prefs.getBoolean("INSTRUCTION_FOR_FUTURE", false);
        instructionModel = instructions.buildInstructionModel(true, saveForFuture, cartId);
        eventLiveData.setValue(new Event<>(instructionModel));
    }

    /**
     * Validates the cart with the backend for the way it is served (orderType), with the coupon;
     * the validated cart arrives on {@link #cartValidationEvent}, a failure on failureEvent.
     * cartSource 3 is a repeated order.
     */
    public void loadCart(String orderType, List<AddressItem> cartItems, String coupon, boolean isReorder, int cartSource) {
        instructions.manager.prefs.setCouponCode(coupon != null ? coupon : "");
        couponLiveData.setValue(coupon);
        CartValidateModel model = repository.buildCartValidateModel(repository.repository.cache.getSelFreeItems(),
                orderType, cartItems, null, isReorder || cartSource == 3, 0);
        repository.repository.apiClient.apiService.validateCart(model).I0(new NetworkCallback<CartValidationResModel>() {
            @Override
            public void onResponse(Result<CartValidationResModel> result) {
                if (result.isSuccessful()) {
                    cartValidationEvent.setValue(new Event<>(result.getData()));
                } else {
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * Keeps the VAT and shipping of the validated cart, so a repeated order can compare them.
     */
    public void syncAmounts(List<Amount> amounts, CartValidationResModel validation) {
        repository.saveVatAndShipping(amounts, validation != null ? validation.getVat() : null);
    }

    /**
     * Why the cart is measured against the minimum it is: after the way the order is served.
     */
    public int getMinimumReason() {
        switch (repository.getServiceType()) {
            case "DELIVERY":
                return MINIMUM_DELIVERY;
            case "CARHOP":
                return MINIMUM_CARHOP;
            case "DINEIN":
                return MINIMUM_DINE_IN;
            case "DRIVETHRU":
                return MINIMUM_DRIVE_THRU;
            default:
                return MINIMUM_PICKUP;
        }
    }

    /**
     * Whether the cart's net subtotal reaches the minimum order amount of the way it is served.
     */
    public boolean meetsMinimum(float subtotal) {
        float minimum;
        switch (getMinimumReason()) {
            case MINIMUM_DELIVERY:
                minimum = instructions.getMinOrderAmount();
                break;
            case MINIMUM_CARHOP:
                minimum = instructions.getMinCarhopAmount();
                break;
            case MINIMUM_DINE_IN:
                minimum = instructions.getMinDineValue();
                break;
            case MINIMUM_DRIVE_THRU:
                minimum = instructions.getMinOrderDriveThru();
                break;
            default:
                minimum = instructions.getMinOrderPickup();
                break;
        }
        return subtotal >= minimum;
    }

    /**
     * Logs that the cart, at this subtotal, is below the minimum order amount.
     */
    public void setMinimumAmount(float subtotal) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Subtotal", subtotal);
        bundle.putInt("Reason", getMinimumReason());
        App.analytics.zza("MinimumOrderAmount", bundle);
    }

    /**
     * Reports the instructions the order was placed with, and how placing it ended ("Done" or
     * the message of the failure).
     */
    public void setStatus(String status) {
        if (instructionModel != null) {
            instructions.trackInstructions(instructionModel, status);
        }
    }

    /**
     * Records whether the order of the cart with the id was placed.
     */
    public void updateOrderState(boolean placed, int cartId) {
        instructions.manager.prefs.setOrderPlaced(placed);
        if (placed) {
            instructions.saveCartId(cartId);
        }
    }

    /**
     * The user signed in: their saved addresses and profiles are loaded.
     */
    public void onUserLoggedIn() {
        repository.fetchAddresses();
        repository.fetchProfile();
    }
}
