/*
 * Drives the order history list. The constructor hands the tracking listener to the fragment's
 * adapter. load asks the view model for the page in pagingState.nextPage with the past-orders
 * filter, and refresh resets paging before loading.
 */
package app.common;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;

/**
 * Loads the order history screen's pages of past orders, and lets its rows send the orders under
 * way to the host for tracking.
 */
public class TrackOrderHistoryPresenter implements OrderPresenter {
    public final OrderHistoryFragment fragment;
    public final TrackOrderFragment.TrackOrderListener host;

    public TrackOrderHistoryPresenter(OrderHistoryFragment fragment, TrackOrderFragment.TrackOrderListener host) {
        this.fragment = fragment;
        this.host = host;
        fragment.adapter.trackListener = host;
    }

    /**
     * Loads the next page.
     */
    @Override
    public void load() {
        fragment.viewModel.loadOrders(fragment.pagingState.nextPage, OrderViewModel.HISTORY_PAST);
    }

    /**
     * Loads the first page again, in place of the pages shown.
     */
    @Override
    public void refresh() {
        // The adapter and paging state are reset before loading, so page 1 replaces the shown rows
        // instead of being appended.
        fragment.adapter.clear();
        fragment.pagingState.isLoadingMore = false;
        fragment.pagingState.nextPage = 1;
        load();
    }
}
