/*
 * Feeds a RecyclerView from a list of orders in which a trailing entry of view type 1 is a
 * page-loading row and every other entry is an order row. onCreateViewHolder picks the layout from
 * the view type, and onBindViewHolder fills an order row from its OrderInfo: number, date, item
 * summary and expandable item list, price, status styling and order type. Reorder and favourite
 * taps come back through ItemActionListener and are forwarded unchanged to the OrderActionListener
 * given at construction. The list is public, so whoever changes it must also send the matching
 * notify call.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.profile.orders.viewholders.FavoriteOrderListItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavoriteOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FavoriteOrderListItemViewHolder.ItemActionListener {
    /**
     * Backing list; an index in this list is the adapter position, so any change to it must be
     * followed by the matching notify call.
     */
    public List<OrderInfo> orders = new ArrayList<>();
    public final OrderActionListener listener;
    /**
     * Within this adapter it is only set in onBindViewHolder, so it holds the order most recently
     * bound.
     */
    public OrderInfo selectedOrder;

    public FavoriteOrderAdapter(OrderActionListener listener) {
        this.listener = listener;
    }

    // The page loader is the last item and has view type 1.
    public void removeLoader() {
        // Only a trailing type-1 entry is removed; an empty list, or a last entry of another type,
        // leaves everything unchanged. Example: with 11 entries and the last a loader, index 10 is
        // removed and notifyItemRemoved(10) tells the view about it.
        int size = orders.size();
        if (size > 0) {
            if (orders.get(size - 1).getViewType() == 1) {
                orders.remove(size - 1);
                notifyItemRemoved(size - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // The view type comes from the entry itself, which is how a loader entry (type 1) gets the
        // loader layout in onCreateViewHolder.
        return orders.get(pos).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows are PageLoaderViewHolder instances and get nothing bound.
        if (holder instanceof FavoriteOrderListItemViewHolder) {
            selectedOrder = orders.get(holder.getAdapterPosition());
            FavoriteOrderListItemViewHolder listItemViewHolder = (FavoriteOrderListItemViewHolder) holder;
            OrderInfo order = orders.get(holder.getAdapterPosition());
            if (holder.getAdapterPosition() != 0) {
                orders.get(holder.getAdapterPosition() - 1).getTypeWrtTimeline();
                orders.get(holder.getAdapterPosition()).getTypeWrtTimeline();
            }
            listItemViewHolder.order = order;
            // Rows whose order or status is null are left showing whatever the recycled holder
            // displayed before.
            if (order != null && order.getStatus() != null) {
                // isFavorite is an int flag; any non-zero value checks the favourite toggle.
                listItemViewHolder.ivFavOrder.setChecked(order.getIsFavorite() != 0);
                // The timeline type picks the header text, but the header stays hidden (GONE)
                // in every branch.
                if (order.getTypeWrtTimeline() == 3) {
                    listItemViewHolder.tvOrderListStatusHeader.setVisibility(View.GONE);
                    TextView header = listItemViewHolder.tvOrderListStatusHeader;
                    header.setText(header.getContext().getString(R.string.previous_order));
                } else if (order.getTypeWrtTimeline() == 2) {
                    listItemViewHolder.tvOrderListStatusHeader.setVisibility(View.GONE);
                    TextView header = listItemViewHolder.tvOrderListStatusHeader;
                    header.setText(header.getContext().getString(R.string.future_order));
                } else if (order.getTypeWrtTimeline() == 1) {
                    listItemViewHolder.tvOrderListStatusHeader.setVisibility(View.GONE);
                    TextView header = listItemViewHolder.tvOrderListStatusHeader;
                    header.setText(header.getContext().getString(R.string.current_order));
                }
                // Pending orders always show a number; other orders hide it (INVISIBLE) when
                // there is no order reference.
                listItemViewHolder.tvOrderId.setVisibility(View.VISIBLE);
                if (order.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    // Text is the order-number label, the upper-cased country and the reference
                    // from getSdmOrderReferenceId; for example country "ab" and reference "123"
                    // give "<label> AB-123".
                    listItemViewHolder.tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                            listItemViewHolder.tvOrderDate.getContext().getString(R.string.order_no_),
                            order.getCountry().toUpperCase(), OrderInfo.getSdmOrderReferenceId(order)));
                } else if (TextUtils.isEmpty(order.getuOrderRef())) {
                    listItemViewHolder.tvOrderId.setVisibility(View.INVISIBLE);
                } else {
                    listItemViewHolder.tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                            listItemViewHolder.tvOrderDate.getContext().getString(R.string.order_no_),
                            order.getCountry().toUpperCase(), OrderInfo.getSdmOrderReferenceId(order)));
                }
                // Orders created today show only the time of day in the time zone stored in
                // AppPrefs; older ones show the long date format.
                if (DateUtils.isToday(order.getCreatedAt())) {
                    listItemViewHolder.tvOrderDate.setText(AppUtils.formatDateInZone(order.getCreatedAt(), "hh:mm a", AppPrefs.getInstance().getTimeZone()));
                } else {
                    listItemViewHolder.tvOrderDate.setText(AppUtils.formatDateLong(order.getCreatedAt()));
                }
                Context context = listItemViewHolder.tvOrderItemCount.getContext();
                // The plural label is used only for more than one item, so an order with zero
                // items reads "0" with the singular label.
                String itemLabel = order.getItems().size() > 1
                        ? context.getString(R.string.l_items)
                        : context.getString(R.string.s_item);
                listItemViewHolder.tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s",
                        order.getItems().size(), itemLabel));
                List<ProductDbDto> items = order.getItems();
                StringBuilder description = new StringBuilder();
                // Each item adds "qty name", for example "2 Burger"; a comma follows every item
                // whose indexOf position is not the last index.
                for (ProductDbDto item : items) {
                    description.append(String.format(Locale.ENGLISH, "%d %s", Integer.valueOf(item.getQty()), item.getName()));
                    if (items.indexOf(item) != items.size() - 1) {
                        description.append(",");
                    }
                }
                listItemViewHolder.tvOrderItemDesc.setText(description);
                List<ProductDbDto> expandItems = order.getItems();
                ArrayList<OrderItemsAdapter.Item> rows = new ArrayList<>();
                // The expand text view is cleared, then given a leading newline and one
                // tab-separated line per item; its color is set to transparent below, and the
                // visible expanded list comes from the OrderItemsAdapter rows built in the same
                // loop.
                listItemViewHolder.tvTvOrderItemDescExpand.setText("");
                listItemViewHolder.tvTvOrderItemDescExpand.append("\n");
                for (ProductDbDto item : expandItems) {
                    listItemViewHolder.tvTvOrderItemDescExpand.append("\t" + item.getQty() + "\t\t\t\t\t" + item.getName());
                    listItemViewHolder.tvTvOrderItemDescExpand.append("\n");
                    String quantity = String.valueOf(item.getQty()) + "\t\t";
                    String name = item.getName();
                    rows.add(new OrderItemsAdapter.Item(quantity, name));
                }
                listItemViewHolder.tvTvOrderItemDescExpand.setTextColor(ResourceProvider.getInstance().getColor(R.color.transparent));
                OrderItemsAdapter itemListAdapter = new OrderItemsAdapter(listItemViewHolder.tvTvOrderItemDescExpand.getContext(), rows);
                listItemViewHolder.listViewItem.setAdapter(itemListAdapter);
                // The price shown is the amount of the last entry in the order's amount list,
                // formatted and combined with the cached currency, so the amount list needs at
                // least one entry.
                listItemViewHolder.tvOrderPrice.setText(AppUtils.formatSwapped(
                        ResourceProvider.getInstance().getString(R.string.txt_product_price),
                        AppContainer.getInstance().cache.getCurrency(),
                        CustomizationTextFormatter.formatPrice(order.getAmount().get(order.getAmount().size() - 1).getAmount())));
                String status = order.getStatus().getSt();
                // Outside Arabic the status is turned into sentence case, for example "DELIVERED"
                // becomes "Delivered", and the canceled status gets the fixed spelling
                // "Cancelled"; in Arabic the raw status text is shown.
                if (!LanguageUtils.isLanguage("Ar")) {
                    if (status.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
                        status = "Cancelled";
                    } else {
                        status = status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
                    }
                }
                listItemViewHolder.tvOrderStatus.setText(status);
                OrderInfo.OrderStatus delivered = OrderInfo.OrderStatus.DELIVERED;
                // Three styles: delivered orders with reorder enabled and whose menu and menu
                // template match the stored ones show reorder and favourite; statuses outside
                // delivered, being prepared, confirmed, on the way and ready get the orange style
                // and hide favourite; everything else, including delivered orders that fail the
                // menu checks, hides both reorder and favourite.
                if (order.getStatus() == delivered && AppPrefs.getInstance().getEnableReorder() == 1
                        && order.getMenuId() == AppPrefs.getInstance().getMenuId()
                        && order.getMenuTemplateId() == AppPrefs.getInstance().getMenuTempId()) {
                    listItemViewHolder.setStatusStyle(R.color.colorDeliverStatusText, 0, 0);
                    listItemViewHolder.tvReorder.setVisibility(View.VISIBLE);
                    listItemViewHolder.ivFavOrder.setVisibility(View.VISIBLE);
                } else if (order.getStatus() != delivered && order.getStatus() != OrderInfo.OrderStatus.BEING_PREPARED
                        && order.getStatus() != OrderInfo.OrderStatus.CONFIRMED
                        && order.getStatus() != OrderInfo.OrderStatus.ON_THE_WAY
                        && order.getStatus() != OrderInfo.OrderStatus.READY) {
                    listItemViewHolder.setStatusStyle(R.color.colorOrderHistoryOrange, 0, 8);
                    listItemViewHolder.ivFavOrder.setVisibility(View.GONE);
                } else {
                    listItemViewHolder.setStatusStyle(R.color.colorDeliverStatusText, 0, 8);
                    listItemViewHolder.tvReorder.setVisibility(View.GONE);
                    listItemViewHolder.ivFavOrder.setVisibility(View.GONE);
                }
                // Each bind collapses the expanded section and shows the one-line summary, so a
                // recycled holder never starts out expanded; both click listeners are then
                // re-attached with this holder.
                listItemViewHolder.ll_des_expand.setVisibility(View.GONE);
                listItemViewHolder.tvOrderItemDesc.setVisibility(View.VISIBLE);
                listItemViewHolder.tvOrderItemDesc.setOnClickListener(new OrderDescriptionClickListener(listItemViewHolder));
                listItemViewHolder.ll_des_expand.setOnClickListener(new ClickHandler2(listItemViewHolder));
                String orderType = order.getOrderType();
                // A switch on a String throws NullPointerException if getOrderType returns null; a
                // type matching no case leaves the order-type view as it was.
                switch (orderType) {
                    case "PICKUP":
                        // PICKUP orders whose address type is CARHOP, in any case, get the carhop
                        // label; other pickups, including those with no address, get the
                        // self-pickup label.
                        if (order.getAddress() != null && !CustomizationTextFormatter.isEmpty(order.getAddress().addressType)
                                && order.getAddress().addressType.equalsIgnoreCase("CARHOP")) {
                            listItemViewHolder.setOrderType(ResourceProvider.getInstance().getString(R.string.carhop),
                                    order.getAdvanceTime(), order.getTypeWrtTimeline());
                            break;
                        }
                        listItemViewHolder.setOrderType(ResourceProvider.getInstance().getString(R.string.self_pickup),
                                order.getAdvanceTime(), order.getTypeWrtTimeline());
                        break;
                    case "DRIVETHRU":
                        listItemViewHolder.setOrderType(ResourceProvider.getInstance().getString(R.string.drive_through),
                                order.getAdvanceTime(), order.getTypeWrtTimeline());
                        break;
                    case "DELIVERY":
                        listItemViewHolder.setOrderType(ResourceProvider.getInstance().getString(R.string.delivery),
                                order.getAdvanceTime(), order.getTypeWrtTimeline());
                        break;
                    case "DINEIN":
                        listItemViewHolder.setOrderType(ResourceProvider.getInstance().getString(R.string.dine_in),
                                order.getAdvanceTime(), order.getTypeWrtTimeline());
                        break;
                    default:
                        break;
                }
            }
            String.valueOf(position);
            orders.get(holder.getAdapterPosition()).getIsFavorite();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the order row layout with this adapter as its action
        // listener; type 1 gets the page loader.
        if (viewType != 1) {
            return new FavoriteOrderListItemViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_fav_orders_list, parent, false), this);
        }
        return new PageLoaderViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_page_loader, parent, false));
    }

    @Override
    public void onReorderClicked(OrderInfo order) {
        listener.onReorderClicked(order);
    }

    @Override
    public void onFavoriteClicked(OrderInfo order, boolean favourite) {
        listener.onFavoriteClicked(order, favourite);
    }

    /**
     * Receives the row actions that this adapter forwards from its order rows.
     */
    public interface OrderActionListener {
        void onReorderClicked(OrderInfo order);

        void onFavoriteClicked(OrderInfo order, boolean favourite);
    }
}
