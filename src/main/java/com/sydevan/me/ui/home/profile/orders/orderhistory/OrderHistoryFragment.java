/*
 * Shows the user's orders in a paged vertical list backed by OrderHistoryAdapter and asks the
 * presenter for the next page as the user scrolls to the last row. The host is captured in
 * onAttach and handed to TrackOrderHistoryPresenter in onCreate, so attachment must come before
 * creation. The adapter and view model belong to the fragment, not the view, so a rebuilt view
 * keeps the rows already loaded. addOrders appends each page and clears the loading flag that the
 * scroll listener set. Row taps go to the host; favourite changes and reorders go to the view
 * model.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;

import app.common.AppContainer;
import app.common.BaseFragment;
import app.common.LiveDataObserver;
import app.common.ObserverDispatch;
import app.common.OrderPresenter;
import app.common.OrderViewModel;
import app.common.OrderViewModelFactory;
import app.common.PagingState;
import app.common.SwitchObserver;
import app.common.TrackOrderHistoryPresenter;

/**
 * The user's past orders, a page at a time as the list is scrolled: each opens its details, an
 * order under way can be tracked and a delivered one repeated.
 */
public class OrderHistoryFragment extends BaseFragment implements HardeesOrderListItemVIewHolder.RowListener {

    /**
     * What the host does with the orders of the history.
     */
    public interface OrderHistoryListener extends TrackOrderFragment.TrackOrderListener {
        void openOrderDetails(OrderInfo orderInfo);

        void openCart();
    }

    /**
     * Set in onAttach, so it is non-null from onCreate on; the presenter and the back button both
     * depend on it.
     */
    public OrderHistoryListener listener;
    public OrderViewModel viewModel;
    public OrderPresenter presenter;
    public OrderHistoryAdapter adapter;
    /**
     * Shared with the scroll listener: isLoadingMore blocks a second load while one is pending,
     * and only a nextPage above zero lets a load start.
     */
    public PagingState pagingState = new PagingState();
    public RecyclerView rvOrderList;
    public View clEmptyOrderContainer;
    public AppCompatTextView tvToolbarTitle;
    /** The page last appended, so the same page handed again to a rebuilt view is not added twice. */
    private OrderListModel lastAddedPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attachment instead of at the first
        // tap.
        if (context instanceof OrderHistoryListener) {
            listener = (OrderHistoryListener) context;
        } else {
            throw new IllegalStateException(context + " must implement OrderHistoryListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, not in onCreateView, so its rows outlive a destroyed view; onViewCreated
        // relies on that to skip reloading.
        adapter = new OrderHistoryAdapter(this);
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(OrderViewModel.class);
        // Needs listener, which onAttach has already set by this point.
        presenter = new TrackOrderHistoryPresenter(this, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        rvOrderList = view.findViewById(R.id.rv_order_list);
        clEmptyOrderContainer = view.findViewById(R.id.cl_empty_order_container);
        tvToolbarTitle = view.findViewById(R.id.tv_toolbar_title);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvOrderList.setLayoutManager(layoutManager);
        rvOrderList.setAdapter(adapter);
        rvOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last row comes into view.
                if (dy > 0 && !pagingState.isLoadingMore && pagingState.nextPage > 0
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // The flag is set before the load so that further scroll events during the
                    // request start no second one; addOrders clears it. For example, with 20 rows
                    // the check passes once the last visible position reaches 19.
                    pagingState.isLoadingMore = true;
                    presenter.load();
                }
            }
        });
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.popBackStack());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers are tied to the view's lifecycle, so they are dropped with the view and
        // added again when it is rebuilt.
        viewModel.orderList.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        // A rebuilt view over an adapter that already holds orders keeps them; only an empty list
        // starts again from the first page.
        if (adapter.orders.isEmpty()) {
            refreshOrders(true);
        }
    }

    /**
     * Loads the history again from its first page; with showLoading, the progress shows meanwhile.
     */
    public void refreshOrders(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        presenter.refresh();
    }

    /**
     * Appends a loaded page to the list.
     */
    public void addOrders(OrderListModel model) {
        // LiveData hands its last value to each new observer, so a rebuilt view receives a page it
        // has already appended; the identity check skips it.
        if (model == lastAddedPage) {
            return;
        }
        lastAddedPage = model;
        pagingState.isLoadingMore = false;
        // The second argument tells the adapter whether more pages follow: currentPage 2 with
        // nextPage 3 gives true, and nextPage 0 gives false.
        adapter.addOrders(model.getOrderList(), model.getNextPage() > model.getCurrentPage());
    }

    public void showEmptyView(boolean empty) {
        setEmptyState(empty);
    }

    /**
     * The first page could not be loaded: the list shows as empty.
     */
    public void showNoOrdersView(boolean noOrders) {
        setEmptyState(noOrders);
    }

    /**
     * Exactly one of the list and the empty container is visible at a time.
     */
    public void setEmptyState(boolean isEmpty) {
        rvOrderList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onOrderClicked(OrderInfo order) {
        listener.openOrderDetails(order);
    }

    @Override
    public void onFavoriteClicked(OrderInfo order, boolean favourite) {
        viewModel.markFavorite(order, favourite);
    }

    @Override
    public void onReorderClicked(OrderInfo order) {
        // The loading shown here covers the reorder request, whose result goes to LiveDataObserver
        // for as long as the view lives.
        showLoading();
        viewModel.trackReorder(order, 2);
        viewModel.reorder(order).observe(getViewLifecycleOwner(), new LiveDataObserver(this));
    }
}
