/*
 * Extends the status screen after the base has bound the view or the order, adding its own
 * listeners to the call icon, the store address and the address label.
 */
package com.sydevan.me.ui.orderstatus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import app.common.ClickHandler2;
import app.common.DispatchingClickListener;

/**
 * The second order status screen: as {@link OrderStatusFragment}, with the store's address
 * opening the way there in the maps, and its instructions shown on a tap on the address label.
 */
public class HardeesOrderStatusFragment extends OrderStatusFragment {
    /** The store's instructions for the order, shown in a popup over the address label. */
    public String categoryText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces whatever click listener the call icon already had, since a view keeps only one.
        ivCallStore.setOnClickListener(new ClickHandler2(this));
    }

    @Override
    public void bindOrder(OrderInfo order) {
        super.bindOrder(order);
        // Both listeners below need the store's data, so nothing is added without it.
        if (order.getStore() == null) {
            return;
        }
        tvStoreAddress.setOnClickListener(new DispatchingClickListener(this, order));
        categoryText = order.getStore().getDeliveryInstructions();
        // TextUtils.isEmpty covers both null and "", so without instructions the label loses its
        // listener.
        tvDeliveryAddressLabel.setOnClickListener(TextUtils.isEmpty(categoryText) ? null
                : new DispatchingClickListener(this, tvDeliveryAddressLabel));
    }
}
