/*
 * One observer for two uses, fixed by which constructor is called. On the screen it binds each
 * non-null order state. On the view model it copies every value, null included, into statusLive.
 */
package app.common;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * Observer of the order shown on the status screen: the screen binds each new state of the order
 * (kind 0), and the view model passes the stored order on to the order it shows (kind 1).
 */
public final class OrderUpdateObserver implements Observer<OrderInfo> {
    /**
     * 0 for the fragment and 1 for the view model, set only by the constructors.
     */
    public final int kind;
    /**
     * Cast back to the matching type according to kind.
     */
    public final Object target;

    public OrderUpdateObserver(OrderStatusFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public OrderUpdateObserver(OrderDetailsViewModel viewModel) {
        this.kind = 1;
        this.target = viewModel;
    }

    @Override
    public void onChanged(OrderInfo order) {
        // Kind 1 forwards null too, so statusLive becomes null while nothing is stored.
        if (kind == 0) {
            // Nothing is stored for the order yet while it is null.
            if (order != null) {
                ((OrderStatusFragment) target).bindOrder(order);
            }
        } else {
            ((OrderDetailsViewModel) target).statusLive.setValue(order);
        }
    }
}
