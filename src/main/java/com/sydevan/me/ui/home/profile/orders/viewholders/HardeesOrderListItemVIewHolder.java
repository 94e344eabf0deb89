/*
 * Holds the views of one order-history row and fills them from an OrderInfo in bind. The
 * constructor wires every tap once. The whole row, the reorder link and the favourite box call
 * RowListener with the current order, and the track link goes to the TrackOrderListener through
 * DispatchingClickListener. The short item text and the expanded list have their own handlers.
 * Because holders are recycled, bind resets every view it touches, including the collapsed state
 * and the visibility of the track, reorder and favourite controls.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;

import java.util.ArrayList;

import app.common.AppPrefs;
import app.common.ClickHandler;
import app.common.DispatchingClickListener;
import app.common.OrderItemsAdapter;
import app.common.OrderTexts;
import app.common.ViewClickHandler;

/**
 * A row of the order history: the order's number, date, total and status, its items (short, or
 * the full list after a tap), and the links to track an order under way and to repeat a delivered
 * one.
 */
public class HardeesOrderListItemVIewHolder extends RecyclerView.ViewHolder {

    /**
     * What a tap on the row or its reorder link does with its order.
     */
    public interface RowListener {
        void onOrderClicked(OrderInfo order);

        void onReorderClicked(OrderInfo order);

        /** The order's favourite box was ticked (favourite) or unticked. */
        void onFavoriteClicked(OrderInfo order, boolean favourite);
    }

    /**
     * Replaced on each bind and read by the click listeners at tap time, so a tap refers to the
     * order the row currently shows.
     */
    public OrderInfo order;
    public final AppCompatTextView tvOrderId;
    public final AppCompatTextView tvOrderDate;
    public final AppCompatTextView tvOrderPrice;
    public final AppCompatTextView tvOrderStatus;
    public final AppCompatTextView tvOrderItemDesc;
    public final LinearLayout ll_des_expand;
    public final ListView listViewItem;
    public final AppCompatTextView tvTrackOrder;
    public final AppCompatTextView tvReorder;
    public final AppCompatCheckBox ivFavOrder;

    public HardeesOrderListItemVIewHolder(View itemView, TrackOrderFragment.TrackOrderListener trackListener,
                                          RowListener rowListener) {
        super(itemView);
        tvOrderId = itemView.findViewById(R.id.tv_order_id);
        tvOrderDate = itemView.findViewById(R.id.tv_order_date);
        tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
        tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        tvOrderItemDesc = itemView.findViewById(R.id.tv_order_item_desc);
        ll_des_expand = itemView.findViewById(R.id.ll_des_expand);
        listViewItem = itemView.findViewById(R.id.list_view_item);
        tvTrackOrder = itemView.findViewById(R.id.tv_track_order);
        tvReorder = itemView.findViewById(R.id.tv_reorder);
        ivFavOrder = itemView.findViewById(R.id.iv_fav_order);
        ivFavOrder.setOnClickListener(v -> {
            if (order != null) {
                // isChecked already holds the toggled state, since a CheckBox toggles before its
                // click listener runs.
                rowListener.onFavoriteClicked(order, ivFavOrder.isChecked());
            }
        });
        tvOrderItemDesc.setOnClickListener(new ViewClickHandler(this));
        ll_des_expand.setOnClickListener(new ClickHandler(this));
        tvTrackOrder.setOnClickListener(new DispatchingClickListener(this, trackListener));
        tvReorder.setOnClickListener(v -> {
            if (order != null) {
                rowListener.onReorderClicked(order);
            }
        });
        itemView.setOnClickListener(v -> {
            if (order != null) {
                rowListener.onOrderClicked(order);
            }
        });
    }

    public void bind(OrderInfo order) {
        this.order = order;
        tvOrderId.setText(OrderTexts.orderNumber(itemView.getContext(), order));
        tvOrderDate.setText(OrderTexts.placedAt(order));
        tvOrderPrice.setText(OrderTexts.total(order));
        tvOrderStatus.setText(OrderTexts.status(order));
        // The collapsed line joins the items as quantity and name, the same text the feedback
        // picker rows show.
        tvOrderItemDesc.setText(OrderSelectionItemViewHolder.getItemsText(order.getItems()));
        ArrayList<OrderItemsAdapter.Item> rows = new ArrayList<>();
        // Null items leave the expanded list empty; otherwise it gets one row of quantity and name
        // per item.
        if (order.getItems() != null) {
            for (ProductDbDto item : order.getItems()) {
                rows.add(new OrderItemsAdapter.Item(String.valueOf(item.getQty()), item.getName()));
            }
        }
        // A new adapter on each bind, so the list never keeps rows from the order this holder
        // showed before.
        listViewItem.setAdapter(new OrderItemsAdapter(itemView.getContext(), rows));
        // Each bind starts collapsed.
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
        // The track link appears only for orders that OrderTexts counts as in progress.
        tvTrackOrder.setVisibility(OrderTexts.isInProgress(order) ? View.VISIBLE : View.GONE);
        // A delivered order can be repeated when reordering is on and it is from the current menu.
        boolean reorderable = order.getStatus() == OrderInfo.OrderStatus.DELIVERED
                && AppPrefs.getInstance().getEnableReorder() == 1
                && order.getMenuId() == AppPrefs.getInstance().getMenuId()
                && order.getMenuTemplateId() == AppPrefs.getInstance().getMenuTempId();
        // For example, a delivered order from menu 5 hides the link once the stored menu id is 6,
        // even with reordering enabled.
        tvReorder.setVisibility(reorderable ? View.VISIBLE : View.GONE);
        // Only delivered orders are marked favourite, as in the favourite orders.
        ivFavOrder.setChecked(order.getIsFavorite() != 0);
        // Any non-zero favourite flag ticks the box, but the box is shown only for delivered
        // orders.
        ivFavOrder.setVisibility(order.getStatus() == OrderInfo.OrderStatus.DELIVERED ? View.VISIBLE : View.GONE);
    }
}
