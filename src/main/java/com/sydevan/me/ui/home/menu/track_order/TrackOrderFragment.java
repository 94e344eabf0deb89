/*
 * Shows the user's current orders from OrderViewModel and offers a form that looks up an order by
 * its number and mobile number. Validation, the lookup and the order list all live in the view
 * model; the fragment clears the field errors, starts the lookup, and reacts to the LiveData
 * values it gets back. A found order is routed by its status either to tracking or to a status
 * screen; a tapped order from the list goes straight to the host. All navigation happens through
 * TrackOrderListener, which the host activity must implement.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.ui.home.HardeesHomeActivity;
import com.sydevan.me.util.OrderConstants;

import java.util.ArrayList;
import java.util.List;

import app.common.AppContainer;
import app.common.BaseFragment;
import app.common.HostCallbacks;
import app.common.MultiTypeObserver;
import app.common.ObserverDispatch;
import app.common.OrderListAdapter;
import app.common.OrderViewModel;
import app.common.OrderViewModelFactory;

/**
 * Track order: the user's orders under way, each opened for tracking with a tap, and the look-up
 * of any order by its number and the phone number it was placed with.
 */
public class TrackOrderFragment extends BaseFragment implements OrderListAdapter.OrderListener {

    /**
     * What the host does with an order to track.
     */
    public interface TrackOrderListener extends HostCallbacks {
        /**
         * Shows the status of an order that cannot be tracked (pending, failed or canceled); OTHER
         * for an order looked up by its number.
         */
        void onTrackOrder(OrderConstants.TrackOrderFor orderFor, OrderInfo orderInfo);

        /**
         * Opens one of the user's orders: tracking while it is under way, else its status.
         */
        void onOrderClicked(OrderInfo orderInfo, OrderInfo.OrderStatus orderStatus);

        /**
         * Tracks an order looked up by its number.
         */
        void trackOrderForOther(OrderInfo orderInfo);
    }

    /**
     * Set in onAttach; its popBackStack comes from HostCallbacks.
     */
    public TrackOrderListener listener;
    public OrderViewModel viewModel;
    public OrderListAdapter adapter;
    public TextInputLayout tilOrderId;
    public AppCompatEditText etOrderId;
    public TextInputLayout tilMobileNum;
    public AppCompatEditText etMobileNumber;
    public RecyclerView rvOrders;
    public AppCompatTextView tvCurrentOrdersLabel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails at attach time.
        if (context instanceof TrackOrderListener) {
            listener = (TrackOrderListener) context;
        } else {
            throw new IllegalStateException(context + " must implement TrackOrderListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_order, container, false);
        tilOrderId = view.findViewById(R.id.til_order_id);
        etOrderId = view.findViewById(R.id.et_order_id);
        tilMobileNum = view.findViewById(R.id.til_mobile_num);
        etMobileNumber = view.findViewById(R.id.et_mobile_number);
        rvOrders = view.findViewById(R.id.rv_orders);
        tvCurrentOrdersLabel = view.findViewById(R.id.tv_current_orders_label);
        // The adapter's second argument is whether the host is a HardeesHomeActivity.
        adapter = new OrderListAdapter(this, getActivity() instanceof HardeesHomeActivity);
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvOrders.setAdapter(adapter);
        // Back goes through the host's back stack.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.popBackStack());
        view.findViewById(R.id.btn_track).setOnClickListener(v -> trackOrder());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so a fresh OrderViewModel goes with each instance of the
        // screen.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(OrderViewModel.class);
        viewModel.orderNumberError.observe(getViewLifecycleOwner(), new ObserverDispatch(this));
        viewModel.mobileError.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        viewModel.trackedOrder.observe(getViewLifecycleOwner(), event -> {
            // Events flagged as already handled are skipped. hideLoading pairs with the
            // showLoading done in trackOrder.
            if (event != null && !event.isAlreadyHandled()) {
                hideLoading();
                openTrackedOrder(event.getData());
            }
        });
        viewModel.failureEvent.observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                handleFailure(event.getData());
            }
        });
        // Each new order list goes to showCurrentOrders.
        viewModel.orderList.observe(getViewLifecycleOwner(), this::showCurrentOrders);
        // Asked for on every view creation, so returning to this screen reloads the current
        // orders.
        viewModel.loadOrders(1, OrderViewModel.HISTORY_CURRENT);
    }

    /**
     * Looks the typed order up, once both fields are valid.
     */
    public void trackOrder() {
        // Old errors are cleared first, so only the messages from this attempt remain.
        tilOrderId.setError(null);
        tilMobileNum.setError(null);
        hideKeyboard();
        // Null text counts as empty, and surrounding spaces are dropped before validation.
        String orderNumber = etOrderId.getText() != null ? etOrderId.getText().toString().trim() : "";
        String mobileNumber = etMobileNumber.getText() != null ? etMobileNumber.getText().toString().trim() : "";
        // Loading is shown only when the view model returns true; otherwise it shows field errors
        // through the observed error LiveData.
        if (viewModel.trackOrder(orderNumber, mobileNumber)) {
            showLoading();
        }
    }

    /**
     * An order that is under way is tracked; any other one shows its status.
     */
    public void openTrackedOrder(OrderInfo order) {
        OrderInfo.OrderStatus status = order.getStatus();
        // A null status is treated like pending, failed or canceled, and shows the status screen
        // with OTHER.
        if (status == null || status == OrderInfo.OrderStatus.PENDING || status == OrderInfo.OrderStatus.FAILURE
                || status == OrderInfo.OrderStatus.CANCELED) {
            listener.onTrackOrder(OrderConstants.TrackOrderFor.OTHER, order);
        } else {
            listener.trackOrderForOther(order);
        }
    }

    public void showCurrentOrders(OrderListModel model) {
        // A null model or null list shows as an empty list, which also hides the label.
        List<OrderInfo> orders = model != null && model.getOrderList() != null ? model.getOrderList() : new ArrayList<>();
        tvCurrentOrdersLabel.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter gets a new list each time, never the model's own list.
        adapter.submitList(new ArrayList<>(orders));
    }

    @Override
    public void onOrderSelected(OrderInfo order, OrderInfo.OrderStatus status) {
        listener.onOrderClicked(order, status);
    }

    public void showKeyboard() {
        // Without an activity or a focused view, nothing is shown.
        if (getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        manager.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }
}
