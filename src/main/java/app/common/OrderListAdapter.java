/*
 * Recycler adapter for orders under way. It is diffed by order id, so a new list only rebinds
 * orders whose status or update time changed. Each OrderInfo picks its own row type: type 1 is a
 * page-loader row, and any other type is a track-order row whose holder class depends on the
 * hardees flag. The adapter passes itself to each track-order holder as its callback.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.track_order.HardeesTrackOrderListViewHolder;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder;

import java.util.Objects;

/**
 * The user's orders under way on the track order screen; a tap on one goes to the listener. The
 * Second-home rows also list the order's items.
 */
public class OrderListAdapter extends ListAdapter<OrderInfo, RecyclerView.ViewHolder> implements TrackOrderListViewHolder.Callback {

    /**
     * Told which order the user picked, with its status.
     */
    public interface OrderListener {
        /**
         * The status is passed as a separate value alongside the order.
         */
        void onOrderSelected(OrderInfo order, OrderInfo.OrderStatus status);
    }

    public final OrderListener listener;
    /**
     * Fixed at construction. It picks the holder class for every track-order row.
     */
    public final boolean hardees;

    public OrderListAdapter(OrderListener listener, boolean hardees) {
        super(new DiffUtil.ItemCallback<OrderInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull OrderInfo oldItem, @NonNull OrderInfo newItem) {
                // Orders with the same id count as the same row, even when the objects differ.
                return Objects.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull OrderInfo oldItem, @NonNull OrderInfo newItem) {
                // Only status and update time are compared, so changes to any other field do not
                // rebind the row.
                return oldItem.getStatus() == newItem.getStatus() && oldItem.getUpdatedAt() == newItem.getUpdatedAt();
            }
        });
        this.listener = listener;
        this.hardees = hardees;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the order itself, so loader rows are items in the list too.
        return getCurrentList().get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 is the loader row. Every other value builds a track-order row from the same layout.
        if (viewType == 1) {
            return new PageLoaderViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_page_loader, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_order, parent, false);
        return hardees ? new HardeesTrackOrderListViewHolder(view, this) : new TrackOrderListViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only TrackOrderListViewHolder rows are bound to their order. The loader row gets no
        // data.
        if (holder instanceof TrackOrderListViewHolder) {
            ((TrackOrderListViewHolder) holder).bind(getCurrentList().get(position));
        }
    }
}
