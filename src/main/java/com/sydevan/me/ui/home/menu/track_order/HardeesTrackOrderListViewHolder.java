/*
 * Extends the order row with the order's items, shown two ways: a one-line summary from
 * OrderSelectionItemViewHolder.getItemsText, and a ListView with one row per item, pairing
 * quantity and name. Tapping the summary goes to ClickHandler; tapping the expanded list folds it
 * back to the summary. bind() always starts a row folded, because rows are recycled.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;

import java.util.ArrayList;

import app.common.ClickHandler;
import app.common.OrderItemsAdapter;

/**
 * The second row of the orders under way: as {@link TrackOrderListViewHolder}, with the order's
 * items, shown in full after a tap on them.
 */
public class HardeesTrackOrderListViewHolder extends TrackOrderListViewHolder {
    public final AppCompatTextView tvOrderItemDesc;
    public final LinearLayout ll_des_expand;
    public final ListView listViewItem;

    public HardeesTrackOrderListViewHolder(View itemView, Callback callback) {
        super(itemView, callback);
        tvOrderItemDesc = itemView.findViewById(R.id.tv_order_item_desc);
        ll_des_expand = itemView.findViewById(R.id.ll_des_expand);
        listViewItem = itemView.findViewById(R.id.list_view_item);
        // The summary's tap is handled by ClickHandler for this holder.
        tvOrderItemDesc.setOnClickListener(new ClickHandler(this));
        // Tapping the expanded list folds it, hiding the list and showing the summary again.
        ll_des_expand.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void bind(OrderInfo order) {
        super.bind(order);
        tvOrderItemDesc.setText(OrderSelectionItemViewHolder.getItemsText(order.getItems()));
        ArrayList<OrderItemsAdapter.Item> rows = new ArrayList<>();
        // Null items give an empty list, so the adapter is still replaced and any rows from an
        // earlier order disappear.
        if (order.getItems() != null) {
            for (ProductDbDto item : order.getItems()) {
                // The quantity is shown as text: an item with qty 2 named "Fries" becomes the row
                // ("2", "Fries").
                rows.add(new OrderItemsAdapter.Item(String.valueOf(item.getQty()), item.getName()));
            }
        }
        listViewItem.setAdapter(new OrderItemsAdapter(itemView.getContext(), rows));
        // Every bind resets the row to the folded state, so an expansion does not carry over to
        // another order shown in this recycled holder.
        tvOrderItemDesc.setVisibility(View.VISIBLE);
        ll_des_expand.setVisibility(View.GONE);
    }
}
