/*
 * Holds state only. The three LiveData fields start empty and are written from outside, and the
 * cart controller is created once per holder. The looked-up order and the status are wrapped in
 * Event, while the order list is set directly.
 */
package app.common;


import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;

/**
 * The track-order screen's order data, as the dispatchers fill it: the orders in progress with
 * their items named as the stored menu names them (ObserverDispatch kind 19, through
 * CallbackDispatcher kind 15), an order looked up (SwitchObserver kind 18) and an order's status
 * (MultiTypeObserver kind 17). Failed calls go to failureEvent.
 */
public class ObservableListHolder extends AnalyticsTracker {
    /** Gives the stored menu's names for the orders' items. */
    public final CartController cartController;
    /** The orders in progress, their items named. */
    public final MutableLiveData<List<OrderInfo>> orders = new MutableLiveData<>();
    /** An order looked up. */
    public final MutableLiveData<Event<OrderInfo>> orderInfoEvent = new MutableLiveData<>();
    /** The status of an order. */
    public final MutableLiveData<Event<OrderInfo.OrderStatus>> orderStatusLiveData = new MutableLiveData<>();

    public ObservableListHolder() {
        // The controller is built eagerly from the container instance current at construction.
        cartController = new CartController(AppContainer.getInstance());
    }
}
