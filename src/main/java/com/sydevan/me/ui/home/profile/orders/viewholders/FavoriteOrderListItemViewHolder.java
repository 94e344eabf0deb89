/*
 * Holds the views of one favourite-order row and forwards its reorder and favourite taps, with the
 * current order, to an ItemActionListener. The order field is assigned from outside this class,
 * and until then the taps do nothing. setOrderType builds on whatever the date line already shows,
 * so it must run after the date text is set. setStatusStyle controls the status colour and whether
 * the status and reorder link are visible.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.ClickHandler2;
import app.common.ColorResolver;

/**
 * A row of the favourite orders: the order's number, date, items, total and status, its favourite
 * mark and the reorder link.
 */
public class FavoriteOrderListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * What the row's links do with its order.
     */
    public interface ItemActionListener {
        void onReorderClicked(OrderInfo order);

        /** The order's favourite box was ticked (favourite) or unticked. */
        void onFavoriteClicked(OrderInfo order, boolean favourite);
    }

    /**
     * Null until assigned; both click listeners check it, so a tap on an unfilled row is ignored.
     */
    public OrderInfo order;
    public final AppCompatTextView tvOrderListStatusHeader;
    public final AppCompatTextView tvOrderId;
    public final AppCompatTextView tvOrderDate;
    public final AppCompatCheckBox ivFavOrder;
    public final AppCompatTextView tvOrderItemCount;
    public final AppCompatTextView tvOrderPrice;
    public final AppCompatTextView tvOrderItemDesc;
    public final LinearLayout ll_des_expand;
    public final AppCompatTextView tvTvOrderItemDescExpand;
    public final ListView listViewItem;
    public final AppCompatTextView tvOrderStatus;
    public final AppCompatTextView tvReorder;

    public FavoriteOrderListItemViewHolder(View itemView, ItemActionListener listener) {
        super(itemView);
        tvOrderListStatusHeader = itemView.findViewById(R.id.tv_order_list_status_header);
        tvOrderId = itemView.findViewById(R.id.tv_order_id);
        tvOrderDate = itemView.findViewById(R.id.tv_order_date);
        ivFavOrder = itemView.findViewById(R.id.iv_fav_order);
        tvOrderItemCount = itemView.findViewById(R.id.tv_order_item_count);
        tvOrderPrice = itemView.findViewById(R.id.tv_order_price);
        tvOrderItemDesc = itemView.findViewById(R.id.tv_order_item_desc);
        ll_des_expand = itemView.findViewById(R.id.ll_des_expand);
        tvTvOrderItemDescExpand = itemView.findViewById(R.id.tv_order_item_desc_expand);
        listViewItem = itemView.findViewById(R.id.list_view_item);
        tvOrderStatus = itemView.findViewById(R.id.tv_order_status);
        tvReorder = itemView.findViewById(R.id.tv_reorder);
        tvReorder.setOnClickListener(v -> {
            if (order != null) {
                listener.onReorderClicked(order);
            }
        });
        ivFavOrder.setOnClickListener(v -> {
            if (order != null) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // gives the new state.
                listener.onFavoriteClicked(order, ivFavOrder.isChecked());
            }
        });
        // A tap on the expanded items collapses them again.
        ll_des_expand.setOnClickListener(new ClickHandler2(this));
    }

    /**
     * Colours the status and shows or hides the status and the reorder link (View visibility
     * values).
     */
    public void setStatusStyle(int colorRes, int statusVisibility, int reorderVisibility) {
        // colorRes is a colour resource, resolved against the row's own context.
        tvOrderStatus.setTextColor(ColorResolver.getColor(itemView.getContext(), colorRes));
        tvOrderStatus.setVisibility(statusVisibility);
        tvReorder.setVisibility(reorderVisibility);
    }

    /**
     * Adds how the order is received (e.g. "Delivery") to the date line; a future order also shows
     * the time it is scheduled for.
     */
    public void setOrderType(String orderType, Long advanceTime, int typeWrtTimeline) {
        // Starts from the current date text, so a second call for the same order appends the type
        // again; for example, a date line D and orderType Delivery become "D | Delivery".
        StringBuilder text = new StringBuilder(tvOrderDate.getText());
        text.append(" | ").append(orderType);
        // The null check on advanceTime comes before the comparison with 0 unboxes it. Only when
        // typeWrtTimeline is 2 and the time is non-zero is it appended, formatted in the time zone
        // stored in AppPrefs, giving "D | Delivery | <dd MMM> | <hh:mm a>".
        if (typeWrtTimeline == 2 && advanceTime != null && advanceTime != 0) {
            text.append(" | ").append(AppUtils.formatDateInZone(advanceTime, "dd MMM | hh:mm a",
                    AppPrefs.getInstance().getTimeZone()));
        }
        tvOrderDate.setText(text);
    }
}
