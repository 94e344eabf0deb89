/*
 * Connects the cart screen to its data. Lines and totals come from the cache's live cart, the raw
 * rows from t_cart, and the savings from the DAO. loadCart sends the lines to the backend and
 * publishes the validation, the free items and the coupon outcome as separate live values.
 * pendingLive brackets each validation, true before the request and false when it is answered, and
 * the cart fragment uses it to hold checkout and queue refreshes. The minimum order check turns
 * the service type into a reason code and the reason into the matching minimum from
 * InstructionsPresenter.
 */
package app.common;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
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
    /**
     * The cart's lines; each change also posts the cart's total and item count.
     */
    public final MediatorLiveData<List<AddressItem>> cartLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Event<Float>> cartTotalLiveData = new MediatorLiveData<>();
    /**
     * The number of items in the cart, the chosen free items included.
     */
    public final MediatorLiveData<Event<Integer>> cartCountLiveData = new MediatorLiveData<>();
    /**
     * The rows of t_cart.
     */
    public final MediatorLiveData<List<CartItemEntity>> cartMediatorLiveData = new MediatorLiveData<>();
    /** Set once the free items' cart observer has attached the cart table query to the mediator. */
    public boolean cartSourceAdded;
    public final MutableLiveData<Event<CartValidationResModel>> cartValidationEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<AddInstructionModel>> eventLiveData = new MutableLiveData<>();
    /**
     * The coupon the cart is validated with; null when none.
     */
    public final MutableLiveData<String> couponLiveData = new MutableLiveData<>();
    /**
     * What the cart saves: the sum over its lines of the original price less the selling price.
     */
    public final LiveData<Float> summaryLiveData;
    /**
     * Whether a validation of the cart is running.
     */
    public final MutableLiveData<Boolean> pendingLive = new MutableLiveData<>();
    /**
     * The free items the last validation offers (null when it offers none).
     */
    public final MutableLiveData<FreeItems> freeItemsLive = new MutableLiveData<>();
    /**
     * Whether the last validation applied the coupon it was sent with; only posted for a coupon.
     */
    public final MutableLiveData<Boolean> couponStatusLive = new MutableLiveData<>();

    /**
     * Created on the first request and then reused, so every caller observes the same query.
     */
    private LiveData<Float> cartTotal;

    public CartViewModel(CartRepoHolder repository, InstructionsPresenter instructions) {
        this.repository = repository;
        this.instructions = instructions;
        cartItemsSource = repository.repository.cache.getCartUiDtoLiveData();
        // The lines reach cartLiveData through a source of their own, so that the totals' source
        // (cartItemsSource) can be replaced without stopping them.
        cartLiveData.addSource(Transformations.map(cartItemsSource, lines -> lines), cartLiveData::setValue);
        // The same lines also recompute the total and the item count, which are posted as events
        // on every change.
        cartLiveData.addSource(cartItemsSource, this::postTotals);
        // The raw rows are kept apart from the cache's lines and back getCartItemsLive.
        cartMediatorLiveData.addSource(repository.observeCartItems(), cartMediatorLiveData::setValue);
        summaryLiveData = repository.repository.database.getCartDao().getPriceDifferenceLive();
    }

    /**
     * Posts the cart's total and item count; chosen free items count only in a cart that holds
     * something.
     */
    private void postTotals(List<AddressItem> items) {
        float total = 0f;
        int count = 0;
        if (items != null) {
            for (AddressItem item : items) {
                // sellingPrice is already the line's total, so nothing is multiplied by quantity
                // here.
                total += item.cartItem.sellingPrice;
                count += item.cartItem.quantity;
            }
        }
        cartTotalLiveData.setValue(new Event<>(total));
        // Free items count only in a non-empty cart. Quantities 1 and 2 with one free item give 4,
        // and an empty cart gives 0 whatever free items are chosen.
        cartCountLiveData.setValue(new Event<>(count > 0 ? count + repository.repository.cache.getSelFreeItemCount() : 0));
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
     * The cart's rows, following every change of t_cart.
     */
    public LiveData<List<CartItemEntity>> getCartItemsLive() {
        return cartMediatorLiveData;
    }

    /**
     * Builds the instructions of the current cart and posts them on {@link #eventLiveData}.
     */
    public void loadInstructions() {
        // The value is read at call time. Before the first load it is null, and the cart id falls
        // back to -1, as it does for an empty cart.
        List<AddressItem> lines = cartItemsSource.getValue();
        int cartId = lines != null && !lines.isEmpty() && lines.get(0).cartItem != null ? lines.get(0).cartItem.cartId : -1;
        // The user's choice to keep instructions for future orders, which is false when it was
        // never set.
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
        // The prefs store an empty string in place of a null coupon, while couponLiveData gets the
        // coupon as it was given.
        instructions.manager.prefs.setCouponCode(coupon != null ? coupon : "");
        couponLiveData.setValue(coupon);
        CartValidateModel model = repository.buildCartValidateModel(repository.repository.cache.getSelFreeItems(),
                orderType, cartItems, null, isReorder || cartSource == 3, 0);
        // Set before the request goes out, and cleared by the response whether it succeeded or
        // failed.
        pendingLive.setValue(true);
        repository.repository.apiClient.apiService.validateCart(model).enqueue(new NetworkCallback<CartValidationResModel>() {
            @Override
            public void onResponse(Result<CartValidationResModel> result) {
                pendingLive.setValue(false);
                if (result.isSuccessful() && result.getData() != null) {
                    CartValidationResModel validation = result.getData();
                    // Posted even when null, which clears the free items of an earlier validation.
                    freeItemsLive.setValue(validation.getFreeItems());
                    // The coupon outcome is posted only when a coupon was sent. Otherwise
                    // couponStatusLive keeps its last value.
                    if (!CustomizationTextFormatter.isEmpty(coupon)) {
                        couponStatusLive.setValue(validation.getCouponApplied() != 0);
                    }
                    // The event is set after the free items and the coupon status, so its
                    // observers find both already updated.
                    cartValidationEvent.setValue(new Event<>(validation));
                } else {
                    // A failed answer, or a successful one without data, goes to the inherited
                    // failureEvent.
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * Keeps the VAT and shipping of the validated cart, so a repeated order can compare them.
     */
    public void syncAmounts(List<Amount> amounts, CartValidationResModel validation) {
        // A null validation saves the amounts with a null VAT.
        repository.saveVatAndShipping(amounts, validation != null ? validation.getVat() : null);
    }

    /**
     * Why the cart is measured against the minimum it is: after the way the order is served.
     */
    public int getMinimumReason() {
        // Any service type other than the four named ones maps to pickup.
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
        // The minimum is inclusive: with a delivery minimum of 30, a subtotal of 30 meets it and
        // 29.99 does not.
        switch (getMinimumReason()) {
            case MINIMUM_DELIVERY:
                return subtotal >= getMinTextDefault();
            case MINIMUM_CARHOP:
                return subtotal >= getMinTextCarhop();
            case MINIMUM_DINE_IN:
                return subtotal >= getMinTextFour();
            case MINIMUM_DRIVE_THRU:
                return subtotal >= getMinTextSix();
            default:
                return subtotal >= getMinTextOther();
        }
    }

    /**
     * The minimum order amount of a delivery (reason 1).
     */
    public float getMinTextDefault() {
        return instructions.getMinOrderAmount();
    }

    /**
     * The minimum order amount at a carhop (reason 3).
     */
    public float getMinTextCarhop() {
        return instructions.getMinCarhopAmount();
    }

    /**
     * The minimum order amount to eat in (reason 4).
     */
    public float getMinTextFour() {
        return instructions.getMinDineValue();
    }

    /**
     * The minimum order amount at a drive-thru (reason 6).
     */
    public float getMinTextSix() {
        return instructions.getMinOrderDriveThru();
    }

    /**
     * The minimum order amount of a pickup from a store (reason 5, and any other).
     */
    public float getMinTextOther() {
        return instructions.getMinOrderPickup();
    }

    /**
     * Logs that the cart, at this subtotal, is below the minimum order amount.
     */
    public void setMinimumAmount(float subtotal) {
        Bundle bundle = new Bundle();
        bundle.putFloat("Subtotal", subtotal);
        // The reason is the code from getMinimumReason, read at the moment of logging.
        bundle.putInt("Reason", getMinimumReason());
        App.analytics.zza("MinimumOrderAmount", bundle);
    }

    /**
     * Reports the instructions the order was placed with, and how placing it ended ("Done" or
     * the message of the failure).
     */
    public void setStatus(String status) {
        // Nothing is reported until loadInstructions has built a model.
        if (instructionModel != null) {
            instructions.trackInstructions(instructionModel, status);
        }
    }

    /**
     * Records whether the order of the cart with the id was placed.
     */
    public void updateOrderState(boolean placed, int cartId) {
        instructions.manager.prefs.setOrderPlaced(placed);
        // The cart id is saved only for a placed order. An order that was not placed only records
        // false.
        if (placed) {
            instructions.saveCartId(cartId);
        }
    }

    /**
     * The user signed in: their saved addresses and profiles are loaded.
     */
    public void onUserLoggedIn() {
        // The addresses are requested first, then the profile.
        repository.fetchAddresses();
        repository.fetchProfile();
    }
}
