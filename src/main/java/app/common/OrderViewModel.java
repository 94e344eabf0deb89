/*
 * Drives the order screens. Each request goes out through the repository's API service, and its
 * answer lands on one of the live data fields, with list and lookup failures on the shared
 * failureEvent. The history, favourite and feedback lists all share postPage, so orderList holds
 * whichever page arrived last. Order lookups are checked locally first, through PhoneValidator,
 * before any call is made. reorder and markFavorite instead return a new live data on each call,
 * which the caller observes.
 */
package app.common;

import android.os.Bundle;
import android.text.TextUtils;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders: pages of the order history, the favourite orders and the orders still in
 * progress, an order looked up by its number and phone, the order being tracked, and repeating an
 * order into the cart. Failures of the lists go to {@link #failureEvent}.
 */
public class OrderViewModel extends AnalyticsTracker {
    /** Order lists: the user's orders still in progress. */
    public static final int HISTORY_CURRENT = 0;
    /** Order lists: the user's past orders. */
    public static final int HISTORY_PAST = 1;

    /**
     * Every backend call goes through repository.repository.apiClient, and its validateCart drives
     * reorder.
     */
    public final CartController repository;
    /** The last page of orders loaded. */
    public final MutableLiveData<OrderListModel> orderList = new MutableLiveData<>();
    /** The order number to look up was left empty. */
    public final MutableLiveData<Event<Boolean>> orderNumberError = new MutableLiveData<>();
    /** The phone number to look an order up with is empty or not valid. */
    public final MutableLiveData<Event<ValidationError>> mobileError = new MutableLiveData<>();
    /** The order found by its number and phone. */
    public final MutableLiveData<Event<OrderInfo>> trackedOrder = new MutableLiveData<>();
    /** A stored order, with its items. */
    public final MutableLiveData<Event<PendingOrderUIDTO>> orderEvents = new MutableLiveData<>();
    /** The billing lines of the order shown in detail. */
    public final MutableLiveData<List<Amount>> orderDetails = new MutableLiveData<>();
    /**
     * Checks the phone number in trackOrder; its getErrorMessage gives the text for the errors
     * posted on mobileError.
     */
    public final PhoneValidator validator = new PhoneValidator();

    public OrderViewModel(CartController repository) {
        this.repository = repository;
    }

    /**
     * A page of the user's orders: past ones ({@link #HISTORY_PAST}) or those in progress
     * ({@link #HISTORY_CURRENT}).
     */
    public void loadOrders(int page, int history) {
        // The third argument is always 1 here; the page and the history kind go through unchanged,
        // and postPage posts the answer.
        repository.repository.apiClient.apiService.getOrders(page, history, 1).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                postPage(result);
            }
        });
    }

    /**
     * A page of the orders of a kind ("favorite": the user's favourite orders, "feedback": the
     * orders that can be rated).
     */
    public void loadOrderList(int page, String type) {
        // The second argument is always 0 here; type goes to the backend as given.
        repository.repository.apiClient.apiService.getOrderFeedbackList(page, 0, type).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                postPage(result);
            }
        });
    }

    /**
     * Both list loaders use this. A success replaces orderList with the new page rather than
     * adding to it, so a screen that shows several pages must keep the earlier ones itself. It
     * uses setValue, so it has to run on the main thread.
     */
    private void postPage(Result<OrderListModel> result) {
        if (result.isSuccessful()) {
            orderList.setValue(result.getData());
        } else {
            failureEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Marks the order favourite or not; the answer says true once the backend keeps it, a failure
     * goes to {@link #failureEvent}.
     */
    public MutableLiveData<Boolean> markFavorite(OrderInfo order, boolean favourite) {
        // A new live data on each call. It gets a value only on success, so on failure the
        // caller's observer never fires and only failureEvent does.
        MutableLiveData<Boolean> done = new MutableLiveData<>();
        // The backend receives 1 for favourite and 0 for not.
        repository.repository.apiClient.apiService.markFavoriteOrder(order.getOrderId(), favourite ? 1 : 0).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                if (result.isSuccessful()) {
                    done.setValue(true);
                } else {
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
        return done;
    }

    /**
     * Looks an order up by its number and the phone number it was placed with; an empty or invalid
     * field is reported instead, and false returned.
     */
    public boolean trackOrder(String orderNumber, String mobileNumber) {
        // The order number is checked first. When it is empty the phone is not validated at all,
        // so only orderNumberError is raised even if both fields are wrong.
        if (TextUtils.isEmpty(orderNumber)) {
            orderNumberError.setValue(new Event<>(true));
            return false;
        }
        ValidationError error = validator.validate(mobileNumber);
        if (error != null) {
            mobileError.setValue(new Event<>(error));
            return false;
        }
        repository.repository.apiClient.apiService.trackOrder(orderNumber, mobileNumber).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                // A successful answer with no data is treated as a failure and goes to
                // failureEvent.
                if (result.isSuccessful() && result.getData() != null) {
                    trackedOrder.setValue(new Event<>(result.getData()));
                } else {
                    failureEvent.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
        // True only means the request was sent; the order itself, or the failure, arrives later on
        // trackedOrder or failureEvent.
        return true;
    }

    /**
     * Passes an order status, as the backend words it ("ON_THE_WAY"), on to the live data.
     */
    public void setState(String status, MutableLiveData<OrderInfo.OrderStatus> state) {
        // postValue lets this run off the main thread. A null status posts null; a non-null one
        // must match an OrderStatus constant name exactly, since valueOf throws
        // IllegalArgumentException otherwise.
        state.postValue(status != null ? OrderInfo.OrderStatus.valueOf(status) : null);
    }

    /**
     * Takes an order status answer for the view model: the status is passed on with
     * {@link #setState}.
     */
    public class OrderCallback {
        /**
         * Only a reference back to the enclosing view model; the class has no other state.
         */
        public final OrderViewModel outer = OrderViewModel.this;
    }

    /**
     * Shows the billing lines of the order in detail.
     */
    public void loadOrderDetails(OrderInfo order) {
        // A missing amount list becomes an empty one, so observers always receive a list and never
        // null.
        orderDetails.setValue(order.getAmount() != null ? order.getAmount() : new ArrayList<>());
    }

    /**
     * Puts the order's items in the cart again; the answer says true once all of them are in.
     */
    public MediatorLiveData<Event<Boolean>> reorder(OrderInfo order) {
        MediatorLiveData<Event<Boolean>> done = new MediatorLiveData<>();
        // An order with null items counts as zero, so any non-null count from validateCart passes
        // the check below.
        int itemCount = order.getItems() != null ? order.getItems().size() : 0;
        // The source is never removed, so each later count that still reaches itemCount posts
        // another true event. Example: for 3 items, counts 1, 2 and 3 post only once, on 3; a
        // count below 3 posts nothing.
        done.addSource(repository.validateCart(order), added -> {
            if (added != null && added >= itemCount) {
                done.setValue(new Event<>(true));
            }
        });
        return done;
    }

    /**
     * Logs that the user chose to repeat an order; source says from where.
     */
    public void trackReorder(OrderInfo orderInfo, int source) {
        Bundle bundle = new Bundle();
        // A null order still logs the click, only without OrderId.
        if (orderInfo != null) {
            bundle.putString("OrderId", orderInfo.getOrderId());
        }
        bundle.putInt("Source", source);
        // Guest only when the flag is exactly 1; every other value logs Registered.
        bundle.putString("UserType", AppPrefs.getInstance().getIsGuestFlag() == 1 ? "Guest" : "Registered");
        App.analytics.zza("Reorder_click", bundle);
    }
}
