/*
 * Shows one past order passed in the "data" argument and lists its products; a tapped product
 * opens in the menu through the host, which must implement OrderDetailsListener. onCreateView
 * binds the widgets and reads the order from the arguments. onViewCreated fills the header texts
 * through OrderTexts, then asks the fragment-scoped OrderViewModel for the order's details. Those
 * details reach a MultiTypeObserver bound to this fragment. Without an order nothing is filled, no
 * view model is made and no details are loaded.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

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
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.adapter.OrderDetailAdapter;

import app.common.AppContainer;
import app.common.BaseFragment;
import app.common.HostCallbacks;
import app.common.MultiTypeObserver;
import app.common.OrderTexts;
import app.common.OrderViewModel;
import app.common.OrderViewModelFactory;

/**
 * A past order in detail (given as "data"): its number, date, status and store, its products and
 * its billing lines; a product opens in the menu.
 */
public class OrderDetailsFragment extends BaseFragment implements OrderDetailAdapter.ProductListener {

    /**
     * What the host does for the order details.
     */
    public interface OrderDetailsListener extends HostCallbacks {
        void openMenuProduct(int categoryId, int productId);
    }

    public OrderDetailsListener listener;
    public OrderViewModel viewModel;
    public OrderInfo orderInfo;
    public OrderDetailAdapter orderDetailAdapter;
    public AppCompatTextView tvOrderId;
    public AppCompatTextView tvOrderDate;
    public AppCompatTextView tvOrderStatus;
    public AppCompatTextView tvStoreName;
    public AppCompatTextView tvOrderTotal;
    public RecyclerView rvOrderDetails;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The back button and product taps both go through listener, so a host without the
        // interface is rejected at attach.
        if (context instanceof OrderDetailsListener) {
            listener = (OrderDetailsListener) context;
        } else {
            throw new IllegalStateException(context + " must implement OrderDetailsListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        tvOrderId = view.findViewById(R.id.tv_order_id);
        tvOrderDate = view.findViewById(R.id.tv_order_date);
        tvOrderStatus = view.findViewById(R.id.tv_order_status);
        tvStoreName = view.findViewById(R.id.tv_store_name);
        tvOrderTotal = view.findViewById(R.id.tv_order_total);
        rvOrderDetails = view.findViewById(R.id.rv_order_details);
        orderDetailAdapter = new OrderDetailAdapter(this);
        rvOrderDetails.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvOrderDetails.setAdapter(orderDetailAdapter);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.popBackStack());
        // This read happens in onCreateView, so every rebuilt view reads the order again from the
        // arguments, and missing arguments leave orderInfo null.
        if (getArguments() != null) {
            orderInfo = getArguments().getParcelable("data");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no order, viewModel also stays null and the header keeps whatever the layout shows.
        if (orderInfo == null) {
            return;
        }
        tvOrderId.setText(OrderTexts.orderNumber(requireContext(), orderInfo));
        tvOrderDate.setText(OrderTexts.placedAt(orderInfo));
        tvOrderStatus.setText(OrderTexts.status(orderInfo));
        // An order without a store shows an empty store name.
        tvStoreName.setText(orderInfo.getStore() != null ? orderInfo.getStore().getLocalizedName() : "");
        tvOrderTotal.setText(OrderTexts.total(orderInfo));
        // The view model is scoped to this fragment through ViewModelProvider, so a rebuilt view
        // gets the same instance with the details already loaded.
        viewModel = new ViewModelProvider(this, new OrderViewModelFactory(AppContainer.getInstance())).get(OrderViewModel.class);
        viewModel.orderDetails.observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
        // The billing lines are loaded once; a view made again gets them again from the view model.
        if (viewModel.orderDetails.getValue() == null) {
            viewModel.loadOrderDetails(orderInfo);
        }
    }

    @Override
    public void onProductClicked(ProductDbDto product) {
        // The category comes from the product itself, not from the order.
        listener.openMenuProduct(product.getCatId(), product.getId());
    }
}
