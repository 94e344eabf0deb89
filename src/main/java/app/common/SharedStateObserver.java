/*
 * Acts on shared state events only when they carry an order not yet handled, binding that order to
 * the order status screen.
 */
package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * The order status screen's answer to the state another fragment of its activity passes on: an
 * order is shown.
 */
public final class SharedStateObserver implements ChangeObserver<Event<Object>> {
    public final OrderStatusFragment fragment;

    public SharedStateObserver(OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event<Object> event) {
        // peekContent checks the type without consuming the event, so other kinds of state stay
        // unhandled for their own observers; getData then takes the order.
        if (event != null && !event.isAlreadyHandled() && event.peekContent() instanceof OrderInfo) {
            fragment.bindOrder((OrderInfo) event.getData());
        }
    }
}
