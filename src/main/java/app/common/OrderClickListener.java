/*
 * Click handler for a TrackOrderListViewHolder. When the clicked row's item has view type 0, it
 * passes that OrderInfo and its status to the TrackOrderFragment's onOrderSelected. owner is cast
 * to OrderListAdapter and the adapter's listener to TrackOrderFragment, so other implementations
 * throw ClassCastException. Kind 0 and other kinds do the same work, except that kind 0 returns
 * early on a negative position.
 */
package app.common;

import android.view.View;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder;

import java.util.Objects;

public final class OrderClickListener implements View.OnClickListener {

    public final int kind;
    public final TrackOrderListViewHolder holder;
    public final TrackOrderListViewHolder.Callback owner;

    public OrderClickListener(TrackOrderListViewHolder context, TrackOrderListViewHolder.Callback owner, int kind){

        this.kind = kind;
        this.holder = context;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        switch (kind){
            case 0:
                // getAdapterPosition returns -1 while the holder has no valid adapter position,
                // and returning here keeps that value out of the list lookup.
                int id = holder.getAdapterPosition();
                if (id < 0) {
                    return;
                }
                OrderListAdapter list = (OrderListAdapter) owner;
                // Clicks on rows whose view type is not 0 do nothing.
                if (list.getCurrentList().get(id).getViewType() == 0) {
                    OrderListAdapter.OrderListener onClickListener = list.listener;
                    OrderInfo obj = list.getCurrentList().get(id);
                    TrackOrderFragment trackOrderFragment = (TrackOrderFragment) onClickListener;
                    Objects.requireNonNull(trackOrderFragment);
                    trackOrderFragment.onOrderSelected(obj,obj.getStatus());
                    return;
                }
                return;
            default:


                int currentPosID = holder.getAdapterPosition();
                OrderListAdapter adapter = (OrderListAdapter) owner;
                if (adapter.getCurrentList().get(currentPosID).getViewType() == 0) {
                    TrackOrderFragment trackOrderFragment = (TrackOrderFragment) adapter.listener;
                    OrderInfo orderInfo = adapter.getCurrentList().get(currentPosID);
                    Objects.requireNonNull(trackOrderFragment);
                    trackOrderFragment.onOrderSelected(orderInfo,orderInfo.getStatus());
                }
        }

    }
}
