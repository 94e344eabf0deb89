/*
 * Lists the orders open to feedback, loaded a page at a time through OrderViewModel with the list
 * type "feedback". The first page is requested when the view is created and the adapter holds no
 * orders. Later pages are requested from the scroll listener once the user scrolls down onto the
 * last row, and pagingState makes sure only one request runs at a time. orderList and failureEvent
 * are observed only while the view exists. A picked order goes to the host, and then this fragment
 * pops itself off the back stack.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;

import app.common.AppContainer;
import app.common.BaseFragment;
import app.common.HostCallbacks;
import app.common.ObserverDispatch;
import app.common.OrderViewModel;
import app.common.OrderViewModelFactory;
import app.common.PagingState;
import app.common.SwitchObserver;

/**
 * The list the user picks the order to give feedback on, a page at a time as it is scrolled; the
 * order given as "ORDER_ID" shows as picked. The order picked goes back to the feedback screen.
 */
public class OrderSelectionFragment extends BaseFragment implements OrderSelectionAdapter.OrderPickListener {
    /** The kind of order list these are. */
    public static final String LIST_TYPE = "feedback";

    /**
     * What the host does with the order picked.
     */
    public interface OrderSelectionListener extends HostCallbacks {
        void onOrderSelected(OrderInfo orderInfo, String orderId);
    }

    public OrderSelectionListener listener;
    public OrderViewModel viewModel;
    public OrderSelectionAdapter adapter;
    /**
     * Shared by the scroll listener and the load paths. nextPage is the page the scroll listener
     * asks for, and 0 or less stops further requests. isLoadingMore blocks repeat requests until
     * addOrders runs.
     */
    public PagingState pagingState = new PagingState();
    public RecyclerView rvOrderList;
    public View clEmptyOrderContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderSelectionListener) {
            listener = (OrderSelectionListener) context;
        } else {
            throw new IllegalStateException(context + " must implement OrderSelectionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so the loaded rows and the mark survive a
        // rebuilt view. A missing "ORDER_ID" gives null, which marks no row.
        adapter = new OrderSelectionAdapter(this, getArguments() != null ? getArguments().getString("ORDER_ID") : null);
        // Scoped to this fragment, so a rebuilt view observes the same view model instance.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(OrderViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_selection, container, false);
        rvOrderList = view.findViewById(R.id.rv_order_list);
        clEmptyOrderContainer = view.findViewById(R.id.cl_empty_order_container);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvOrderList.setLayoutManager(layoutManager);
        rvOrderList.setAdapter(adapter);
        rvOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only on a downward scroll, with no request in flight and a positive next
                // page, once the last visible row is the adapter's last row. That last row is the
                // loader when one is shown.
                if (dy > 0 && !pagingState.isLoadingMore && pagingState.nextPage > 0
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // Set before the request so the scroll events that follow before the page
                    // arrives do not ask for it again.
                    pagingState.isLoadingMore = true;
                    viewModel.loadOrderList(pagingState.nextPage, LIST_TYPE);
                }
            }
        });
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.popBackStack());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.orderList.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        // Skips the load when the adapter kept its orders across a rebuilt view, so page 1 is not
        // appended twice.
        if (adapter.orders.isEmpty()) {
            refreshOrderList(true);
        }
    }

    /**
     * Loads the list again from its first page; with showLoading, the progress shows meanwhile.
     */
    public void refreshOrderList(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        // Rows and paging are reset before asking for page 1, so its result is not appended after
        // stale rows and a scroll cannot request another page meanwhile.
        adapter.clear();
        pagingState.isLoadingMore = false;
        pagingState.nextPage = 1;
        viewModel.loadOrderList(1, LIST_TYPE);
    }

    /**
     * Appends a loaded page to the list.
     */
    public void addOrders(OrderListModel model) {
        pagingState.isLoadingMore = false;
        // More pages are assumed only when the next page is greater than the current one. For
        // example, current 2 and next 3 adds a loader row, while current 3 and next 3 does not.
        adapter.addOrders(model.getOrderList(), model.getNextPage() > model.getCurrentPage());
    }

    public void showEmptyView(boolean empty) {
        rvOrderList.setVisibility(empty ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * The first page could not be loaded: the list shows as empty.
     */
    public void showNoOrdersView(boolean noOrders) {
        // true hides the list and shows the empty panel, exactly as showEmptyView does.
        showEmptyView(noOrders);
    }

    @Override
    public void onOrderPicked(OrderInfo order) {
        // The host receives the order and its id as separate arguments before this fragment pops
        // itself.
        listener.onOrderSelected(order, order.getId());
        listener.popBackStack();
    }
}
