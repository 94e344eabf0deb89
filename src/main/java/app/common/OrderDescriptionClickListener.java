/*
 * A tap swaps a favourite order's one-line description for the expanded item list. Nothing here
 * swaps it back.
 */
package app.common;

import android.view.View;

import com.sydevan.me.ui.home.profile.orders.viewholders.FavoriteOrderListItemViewHolder;

/**
 * A tap on a favourite order's short item description shows the full list of its items.
 */
public final class OrderDescriptionClickListener implements View.OnClickListener {
    public final FavoriteOrderListItemViewHolder holder;

    public OrderDescriptionClickListener(FavoriteOrderListItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The expanded block is shown and the short text is set to GONE, so only one of them takes
        // space.
        holder.ll_des_expand.setVisibility(View.VISIBLE);
        holder.tvOrderItemDesc.setVisibility(View.GONE);
    }
}
