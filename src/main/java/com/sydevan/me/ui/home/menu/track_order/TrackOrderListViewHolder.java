/*
 * Holds one row of the track-order list. The constructor looks up the four text views once and
 * passes the row's tap to an OrderClickListener built from this holder, the callback and 0. The
 * adapter then calls bind for each order the row shows, and bind fills all four texts through
 * OrderTexts.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import app.common.OrderClickListener;
import app.common.OrderTexts;

/**
 * A row of the orders under way on the track order screen: the order's number, date, total and
 * status; a tap tracks it.
 */
public class TrackOrderListViewHolder extends RecyclerView.ViewHolder {

    /**
     * The list the row belongs to; it is told about taps on the row.
     */
    public interface Callback {
    }

    public final AppCompatTextView tvOrderId;
    public final AppCompatTextView tvOrderDate;
    public final AppCompatTextView tvOrderPrice;
    public final AppCompatTextView tvOrderStatus;

    /**
     * itemView must contain all four ids, because findViewById gives null for a missing one and
     * bind would then fail on it.
     */
    public TrackOrderListViewHolder(View itemView, Callback callback) {
        super(itemView);
        tvOrderId = itemView.findViewById(R.id.tv_order_id);
        tvOrderDate = itemView.findViewById(R.id.tv_order_date);
        tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
        tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        itemView.setOnClickListener(new OrderClickListener(this, callback, 0));
    }

    /**
     * Every text is set on each call, so a recycled row keeps nothing from the order it showed
     * before.
     */
    public void bind(OrderInfo order) {
        tvOrderId.setText(OrderTexts.orderNumber(itemView.getContext(), order));
        tvOrderDate.setText(OrderTexts.placedAt(order));
        tvOrderPrice.setText(OrderTexts.total(order));
        tvOrderStatus.setText(OrderTexts.status(order));
    }
}
