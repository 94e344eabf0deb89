/*
 * Holds the loaded orders in one list and, while another page is expected, one extra loader row
 * right after them at position orders.size(). addOrders removes that row, appends the page and
 * adds the row back when more follows, announcing each step with separate notify calls, while
 * clear resets everything at once. Order rows are HardeesOrderListItemVIewHolder instances built
 * with trackListener and rowListener, and loader rows are PageLoaderViewHolder instances.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.HardeesOrderListItemVIewHolder;

import java.util.ArrayList;
import java.util.List;

import app.common.LayoutInflaterUtil;
import app.common.PageLoaderViewHolder;

/**
 * The pages of the order history loaded so far, with a loading row after them while another page
 * follows.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_ORDER = 0;
    public static final int VIEW_TYPE_LOADER = 1;

    public final List<OrderInfo> orders = new ArrayList<>();
    public final HardeesOrderListItemVIewHolder.RowListener rowListener;
    /** Told when an order under way is to be tracked; set by the screen's presenter. */
    public TrackOrderFragment.TrackOrderListener trackListener;
    public boolean loading;

    public OrderHistoryAdapter(HardeesOrderListItemVIewHolder.RowListener rowListener) {
        this.rowListener = rowListener;
    }

    /**
     * Appends a page, followed by a loading row when more follows.
     */
    public void addOrders(List<OrderInfo> page, boolean more) {
        // The loader sits at orders.size(), so it must go before the page is appended. With 10
        // orders and a loader (11 rows), a page of 10 with more removes row 10, inserts rows 10 to
        // 19, then inserts the loader at 20, for 21 rows.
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
        // Acts only while a loader row is shown, so a second call notifies nothing.
        if (loading) {
            loading = false;
            notifyItemRemoved(orders.size());
        }
    }

    public void clear() {
        orders.clear();
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While loading, the count includes one extra row for the loader.
        return orders.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the orders is the loader row.
        return position < orders.size() ? VIEW_TYPE_ORDER : VIEW_TYPE_LOADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADER) {
            return new PageLoaderViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_page_loader, parent, false));
        }
        return new HardeesOrderListItemVIewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_order_history, parent, false),
                trackListener, rowListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loader rows hold no data, so only order rows are bound.
        if (holder instanceof HardeesOrderListItemVIewHolder) {
            ((HardeesOrderListItemVIewHolder) holder).bind(orders.get(position));
        }
    }
}
