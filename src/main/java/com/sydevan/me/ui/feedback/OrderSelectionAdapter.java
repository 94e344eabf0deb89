/*
 * Shows the orders that can be picked in a RecyclerView, one appended page at a time, and marks
 * the row whose id equals selectedOrderId. An optional loading row sits just past the last order,
 * and the loading flag records whether it is there. getItemCount and getItemViewType both work
 * from that flag and the order count. Picks come back from the row holders through
 * onOrderPicked(int); it moves the mark, rebinds the rows and forwards the OrderInfo to the
 * listener.
 */
package com.sydevan.me.ui.feedback;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.LayoutInflaterUtil;
import app.common.PageLoaderViewHolder;

/**
 * The orders the user can give feedback on, one of them picked, with a loading row after them
 * while another page follows.
 */
public class OrderSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OrderSelectionItemViewHolder.SelectionListener {
    /**
     * Positions below orders.size() are order rows; position orders.size() is the loader, present
     * only while loading is true.
     */
    public static final int VIEW_TYPE_ORDER = 0;
    public static final int VIEW_TYPE_LOADER = 1;

    /**
     * Told which order the user picked.
     */
    public interface OrderPickListener {
        void onOrderPicked(OrderInfo order);
    }

    public final List<OrderInfo> orders = new ArrayList<>();
    public final OrderPickListener listener;
    /** The id of the order picked; null while none is. */
    public String selectedOrderId;
    /**
     * True while the loading row is shown; that row is always at index orders.size().
     */
    public boolean loading;

    public OrderSelectionAdapter(OrderPickListener listener, String selectedOrderId) {
        this.listener = listener;
        this.selectedOrderId = selectedOrderId;
    }

    /**
     * Appends a page, followed by a loading row when more follows.
     */
    public void addOrders(List<OrderInfo> page, boolean more) {
        // The old loader goes first so the page lands where it stood. For example, with 10 orders
        // and a loader at 10, a page of 5 removes row 10, inserts rows 10 to 14, then adds a new
        // loader at 15.
        removeLoadingItem();
        int start = orders.size();
        orders.addAll(page);
        notifyItemRangeInserted(start, page.size());
        if (more) {
            loading = true;
            notifyItemInserted(orders.size());
        }
    }

    public void removeLoadingItem() {
        if (loading) {
            loading = false;
            // orders.size() is still the loader's index here because no orders are added between
            // clearing the flag and notifying.
            notifyItemRemoved(orders.size());
        }
    }

    public void clear() {
        orders.clear();
        // selectedOrderId is left as is, so the picked order is marked again when a reload brings
        // it back.
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public void onOrderPicked(int position) {
        OrderInfo order = orders.get(position);
        selectedOrderId = order.getId();
        // A full refresh is used because the position of the previously marked row is not kept,
        // and that row must lose its mark too.
        notifyDataSetChanged();
        listener.onOrderPicked(order);
    }

    @Override
    public int getItemCount() {
        return orders.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < orders.size() ? VIEW_TYPE_ORDER : VIEW_TYPE_LOADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADER) {
            return new PageLoaderViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_page_loader, parent, false));
        }
        return new OrderSelectionItemViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_order_selection, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderSelectionItemViewHolder) {
            OrderInfo order = orders.get(position);
            ((OrderSelectionItemViewHolder) holder).bind(order, Objects.equals(order.getId(), selectedOrderId));
        }
    }
}
