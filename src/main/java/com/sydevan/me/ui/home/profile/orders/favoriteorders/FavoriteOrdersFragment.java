/*
 * Pages through the user's favourite orders and lets a row be marked or unmarked as favourite or
 * reordered. It hides its toolbar when the "hideToolbar" argument is true. The adapter and the
 * OrderViewModel are made in onCreate, so they and the orders already loaded survive a rebuilt
 * view, and onViewCreated asks for page 1 only while the adapter holds no orders. Pages arrive
 * through orderList to a SwitchObserver. addOrders appends a page and clears the loading flag that
 * the scroll listener sets before asking for the next page. pagingState holds that flag and the
 * next page number.
 */
package com.sydevan.me.ui.home.profile.orders.favoriteorders;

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
import app.common.FavoriteOrderAdapter;
import app.common.HostCallbacks;
import app.common.LiveDataObserver;
import app.common.ObserverDispatch;
import app.common.OrderViewModel;
import app.common.OrderViewModelFactory;
import app.common.PagingState;
import app.common.SwitchObserver;

/**
 * The user's favourite orders, a page at a time as the list is scrolled; a delivered one can be
 * repeated into the cart. Also shown as a tab of the menu, without its toolbar ("hideToolbar").
 */
public class FavoriteOrdersFragment extends BaseFragment implements FavoriteOrderAdapter.OrderActionListener {
    /** The kind of order list these are. */
    public static final String LIST_TYPE = "favorite";

    /**
     * What the host does for the favourite orders.
     */
    public interface FavoriteOrdersListener extends HostCallbacks {
        void openCart();
    }

    /** Null when the host has no use for the screen's links (the menu tab of the main home). */
    public FavoriteOrdersListener listener;
    public OrderViewModel viewModel;
    public FavoriteOrderAdapter adapter;
    public PagingState pagingState = new PagingState();
    public RecyclerView rvOrderList;
    public View clEmptyOrderContainer;
    /** The page last appended, so the same page handed again to a rebuilt view is not added twice. */
    private OrderListModel lastAddedPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without FavoriteOrdersListener is accepted: listener stays null, and the back
        // button then does nothing.
        listener = context instanceof FavoriteOrdersListener ? (FavoriteOrdersListener) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new FavoriteOrderAdapter(this);
        // ViewModelProvider scopes the view model to this fragment, so a view made again finds the
        // same instance and its LiveData.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(OrderViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_orders, container, false);
        rvOrderList = view.findViewById(R.id.rv_order_list);
        clEmptyOrderContainer = view.findViewById(R.id.cl_empty_order_container);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvOrderList.setLayoutManager(layoutManager);
        rvOrderList.setAdapter(adapter);
        rvOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A page is requested only while scrolling down, when no page is on its way, while
                // nextPage is above zero, and once the last item is visible. With 10 rows, last
                // visible position 9 reaches 10 - 1, so page nextPage is requested. isLoadingMore
                // is set first, so further scroll events before the page arrives request nothing.
                if (dy > 0 && !pagingState.isLoadingMore && pagingState.nextPage > 0
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    pagingState.isLoadingMore = true;
                    viewModel.loadOrderList(pagingState.nextPage, LIST_TYPE);
                }
            }
        });
        // Missing arguments count as false, so the toolbar shows by default.
        boolean hideToolbar = getArguments() != null && getArguments().getBoolean("hideToolbar", false);
        view.findViewById(R.id.toolbar).setVisibility(hideToolbar ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.popBackStack();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.orderList.observe(getViewLifecycleOwner(), new SwitchObserver(this));
        viewModel.failureEvent.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        // A view rebuilt after orders were loaded keeps them and requests nothing, while an empty
        // adapter starts again from page 1.
        if (adapter.orders.isEmpty()) {
            showLoading();
            pagingState.nextPage = 1;
            viewModel.loadOrderList(1, LIST_TYPE);
        }
    }

    /**
     * Appends a loaded page to the list.
     */
    public void addOrders(OrderListModel model) {
        // The comparison is by reference, not by contents: only the very same object is skipped,
        // so a new page object holding equal orders is still appended.
        if (model == lastAddedPage) {
            return;
        }
        lastAddedPage = model;
        pagingState.isLoadingMore = false;
        adapter.removeLoader();
        // start is the order count before appending, so with 20 orders a page of 10 is announced
        // as inserted at positions 20 to 29.
        int start = adapter.orders.size();
        adapter.orders.addAll(model.getOrderList());
        adapter.notifyItemRangeInserted(start, model.getOrderList().size());
    }

    public void showEmptyView(boolean empty) {
        rvOrderList.setVisibility(empty ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * The first page could not be loaded: the list shows as empty.
     */
    public void showNoOrdersView(boolean noOrders) {
        showEmptyView(noOrders);
    }

    /**
     * The favourite box of a row: once the backend keeps the change, the list is loaded again.
     */
    @Override
    public void onFavoriteClicked(OrderInfo order, boolean favourite) {
        // Every value the returned LiveData emits, whatever it holds, empties the list and
        // requests page 1 again. nextPage goes back to 1 so that paging restarts from the top.
        viewModel.markFavorite(order, favourite).observe(getViewLifecycleOwner(), kept -> {
            adapter.orders.clear();
            adapter.notifyDataSetChanged();
            pagingState.nextPage = 1;
            viewModel.loadOrderList(1, LIST_TYPE);
        });
    }

    @Override
    public void onReorderClicked(OrderInfo order) {
        showLoading();
        // The reorder is tracked with the order and 1 before the reorder call, whose result goes
        // to a LiveDataObserver bound to this fragment.
        viewModel.trackReorder(order, 1);
        viewModel.reorder(order).observe(getViewLifecycleOwner(), new LiveDataObserver(this));
    }
}
