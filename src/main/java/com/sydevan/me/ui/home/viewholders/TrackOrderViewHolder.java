package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import app.common.DispatchingClickListener;
import app.common.OrderTexts;

/**
 * The card of the order in progress at the top of the home list: its number and status; a tap
 * opens its tracking.
 */
public class TrackOrderViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView tvOrderNo;
    public final AppCompatTextView tvOrderStatus;
    public OrderInfo order;

    public TrackOrderViewHolder(View itemView, TrackOrderCallback callback) {
        super(itemView);
        tvOrderNo = itemView.findViewById(R.id.tv_order_no);
        tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        itemView.setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(PendingOrderUIDTO pendingOrder) {
        order = pendingOrder.getOrderInfo();
        // the order's number as the order screens show it; the stored key is the backend's _id
        tvOrderNo.setText(order != null ? OrderTexts.orderNumber(itemView.getContext(), order)
                : itemView.getContext().getString(R.string.order_no, pendingOrder.getOrderId()));
        OrderInfo.OrderStatus status = pendingOrder.getStatus() != null ? pendingOrder.getStatus()
                : order != null ? order.getStatus() : null;
        tvOrderStatus.setText(order != null ? OrderTexts.status(order) : status != null ? status.getSt() : "");
    }

    /**
     * Implemented by the home adapter, through which a tap reaches the home screen.
     */
    public interface TrackOrderCallback {
    }
}
