/*
 * Waits until all of a reordered order's items are back in the cart and then hides the loader and
 * opens the cart or checkout. Each constructor sets one of the two fragments and leaves the other
 * null, and the host actions come from whichever is set.
 */
package app.common;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Follows an order being put back in the cart (how many of its items are in so far). Once all are
 * in, the loader goes and the cart opens; an order repeated with zero click (source 1) goes
 * straight to checkout. Serves both home screens.
 */
public final class ReorderObserver implements ChangeObserver<Integer> {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final int source;
    public final OrderInfo order;

    public ReorderObserver(HomeFragment fragment, int source, OrderInfo order) {
        this.fragment = fragment;
        this.hardees = null;
        this.source = source;
        this.order = order;
    }

    public ReorderObserver(HardeesHomeFragment hardees, int source, OrderInfo order) {
        this.fragment = null;
        this.hardees = hardees;
        this.source = source;
        this.order = order;
    }

    @Override
    public void onChanged(Integer added) {
        // Waits while fewer items were added than the order has: with 3 items, 2 does nothing and
        // 3 goes on; null counts or items also do nothing.
        if (added == null || order == null || order.getItems() == null || added < order.getItems().size()) {
            return;
        }
        com.sydevan.me.ui.home.HomeFragment.HomeHostActions host;
        if (hardees != null) {
            hardees.hideLoading();
            host = hardees.homeCallbacks;
        } else {
            fragment.hideLoading();
            host = fragment.host;
        }
        // The loader is already hidden here, so a missing host only leaves the screen as it is.
        if (host == null) {
            return;
        }
        if (source == 1) {
            host.openCheckout();
        } else {
            host.openCart();
        }
    }
}
