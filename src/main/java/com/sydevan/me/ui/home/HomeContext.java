/*
 * Turns the home document's widgets and the two order records into a flat list of rows, and draws
 * each row with the holder for its type. submitData and removeOrderWidgets rebuild the rows and
 * apply only the differences through DiffUtil. reloadData rebuilds and redraws everything.
 * resetState only clears the data and leaves the shown rows until one of those runs. Product rails
 * read the shared bestSellers and whatsNew lists, and order cards read pendingOrder and orderInfo
 * at bind time, so rows carry no copy of that data. Holders report taps here through their
 * callback interfaces, and onContactlessClicked shows how they are forwarded to homeListener.
 */
package com.sydevan.me.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.viewholders.BannerViewHolder;
import com.sydevan.me.ui.home.viewholders.BestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.ContactLessViewHolder;
import com.sydevan.me.ui.home.viewholders.ExploreMenuViewHolder;
import com.sydevan.me.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.home.viewholders.VideoWidgetHolder;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.HomeAdapterConfig;

/**
 * The home screen's list: a card for the order in progress and one for the last order, then the
 * home widgets in their order, each drawn by the holder of its type (the HERO_BANNER widget is the
 * screen's header pager, and a product rail appears once its products are known). Taps end up at
 * the home screen through homeListener; the click dispatchers reach it through this adapter,
 * which the holders know by their callback interfaces.
 */
public class HomeContext extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        BannerViewHolder.BannerCallback, BestSellerViewHolder.Listener, HardeesBestSellerViewHolder.Callback,
        WhatsNewViewHolder.WhatsNewCallback, VideoViewHolder.VideoCallback, ExploreMenuViewHolder.Listener,
        HardeesGreatOfferViewHolder.GreatOfferCallback, HardeesComboViewHolder.ComboCallback,
        ContactLessViewHolder.BannerListener, TrackOrderViewHolder.TrackOrderCallback, ReOrderViewHolder.Listener {

    /**
     * Widget type names as the home document gives them; rowType upper-cases the document's type
     * before matching, so "banner" and "Banner" both match BANNER.
     */
    public static final String HERO_BANNER = "HERO_BANNER";
    public static final String BANNER = "BANNER";
    public static final String BEST_SELLERS = "BEST_SELLERS";
    public static final String BEST_SELLERS_WITHOUT_PRICE = "BEST_SELLERS_WITHOUT_PRICE";
    public static final String WHATS_NEW = "WHATS_NEW";
    public static final String WHATS_NEW_WITHOUT_PRICE = "WHATS_NEW_WITHOUT_PRICE";
    public static final String VIDEO = "VIDEO";
    public static final String VIDEO_WIDGET = "VIDEO_WIDGET";
    public static final String EXPLORE_MENU = "EXPLORE_MENU";
    public static final String GREAT_OFFER = "GREAT_OFFER";
    public static final String COMBO = "COMBO";
    public static final String CONTACTLESS = "CONTACTLESS";
    /** Widget types that stand for the order cards, when the home document places them. */
    public static final String TRACK_ORDER = "TRACK_ORDER";
    public static final String REORDER = "REORDER";

    /**
     * View type ids of the rows; 0 is left unused because rowType returns it for widgets that get
     * no row.
     */
    public static final int TYPE_TRACK_ORDER = 1;
    public static final int TYPE_REORDER = 2;
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_BEST_SELLERS = 4;
    public static final int TYPE_BEST_SELLERS_WITHOUT_PRICE = 5;
    public static final int TYPE_WHATS_NEW = 6;
    public static final int TYPE_WHATS_NEW_WITHOUT_PRICE = 7;
    public static final int TYPE_VIDEO = 8;
    public static final int TYPE_VIDEO_WIDGET = 9;
    public static final int TYPE_EXPLORE_MENU = 10;
    public static final int TYPE_GREAT_OFFER = 11;
    public static final int TYPE_COMBO = 12;
    public static final int TYPE_CONTACTLESS = 13;

    /** The screen width in pixels; banners keep their height in proportion to it. */
    public final int screenWidth;
    /**
     * Receives the taps that the holders report to this adapter; it is fixed at construction.
     */
    public final Listener homeListener;
    /**
     * In showRows it decides whether two widget rows are the same item and whether their content
     * is unchanged.
     */
    public final HomeAdapterConfig config;
    /** The list's layout manager, set by the screen. */
    public LinearLayoutManager layoutManager;

    /**
     * The rows on screen; getItemViewType, getItemCount and onBindViewHolder read it by position,
     * so it must only be replaced together with a notify call, as showRows and reloadData do.
     */
    public List<Row> rows = new ArrayList<>();
    /**
     * Widgets in the document's order, from which buildRows makes the widget rows.
     */
    public List<HomeWidgets> widgets = new ArrayList<>();
    /**
     * Products of the best-seller rails; null or empty hides both best-seller row types.
     */
    public List<AddressEntry> bestSellers;
    /**
     * Products of the what's new rails; null or empty hides both of those row types in the same
     * way.
     */
    public List<AddressEntry> whatsNew;
    /**
     * When non-null, the list starts with the track order card.
     */
    public PendingOrderUIDTO pendingOrder;
    /**
     * When non-null, the reorder card follows the track order card and comes before all widgets.
     */
    public OrderInfo orderInfo;

    public HomeContext(int screenWidth, Listener homeListener, HomeAdapterConfig config) {
        this.screenWidth = screenWidth;
        this.homeListener = homeListener;
        this.config = config;
    }

    /**
     * Shows the widgets, the best-seller and what's new products, the order in progress and the
     * last order (each may be null).
     */
    public void submitData(List<HomeWidgets> widgets, List<AddressEntry> bestSellers, List<AddressEntry> whatsNew,
                           PendingOrderUIDTO pendingOrder, OrderInfo orderInfo) {
        // Copied, so later changes to the caller's list do not change what the rows are built
        // from; null becomes an empty list.
        this.widgets = widgets != null ? new ArrayList<>(widgets) : new ArrayList<>();
        this.bestSellers = bestSellers;
        this.whatsNew = whatsNew;
        this.pendingOrder = pendingOrder;
        this.orderInfo = orderInfo;
        // The rows are rebuilt from the new data and diffed against the old ones, so rows that are
        // unchanged keep their holders.
        showRows(buildRows());
    }

    /**
     * Drops the order cards: from the list and from the given widgets, which lose any widget that
     * stands for an order card.
     */
    public void removeOrderWidgets(List<HomeWidgets> widgets) {
        // A null list is skipped, but both order cards are still dropped from this adapter below.
        if (widgets != null) {
            Iterator<HomeWidgets> iterator = widgets.iterator();
            while (iterator.hasNext()) {
                HomeWidgets widget = iterator.next();
                String type = widgetType(widget);
                // Matches both placeholder types in any case, as rowType does.
                if (TRACK_ORDER.equalsIgnoreCase(type) || REORDER.equalsIgnoreCase(type)) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // the list is walked; the given list must be modifiable.
                    iterator.remove();
                }
            }
        }
        // Clearing both records removes the two cards, because buildRows adds them only for
        // non-null records.
        pendingOrder = null;
        orderInfo = null;
        showRows(buildRows());
    }

    /**
     * Forgets everything shown, as when the country changes and the old country's home no longer
     * applies.
     */
    public void resetState() {
        // No notify call follows: the old rows stay on screen until submitData, removeOrderWidgets
        // or reloadData runs.
        widgets = new ArrayList<>();
        bestSellers = null;
        whatsNew = null;
        pendingOrder = null;
        orderInfo = null;
    }

    /**
     * Shows again what the adapter now holds.
     */
    public void reloadData() {
        // Rebuilds from the current fields and redraws every row at once, with no diff and so no
        // item animations.
        rows = buildRows();
        notifyDataSetChanged();
    }

    /**
     * A what's new rail became fully visible or stopped being.
     */
    public void setHolderFullyVisible(RecyclerView.ViewHolder holder, boolean fullyVisible) {
        // Other holders ignore the visibility signal.
        if (holder instanceof WhatsNewViewHolder) {
            ((WhatsNewViewHolder) holder).setFullyVisible(fullyVisible);
        }
    }

    /** A contactless widget's step reaches the home screen. */
    @Override
    public void onContactlessClicked(String webLink) {
        homeListener.onContactlessClicked(webLink);
    }

    @Override
    public int getItemViewType(int position) {
        // A row's type is also its view type, so onCreateViewHolder and onBindViewHolder switch on
        // the same constants.
        return rows.get(position).type;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TRACK_ORDER:
                // Every holder gets this adapter as its callback, since it implements all the
                // holders' interfaces.
                return new TrackOrderViewHolder(inflater.inflate(R.layout.item_home_track_order, parent, false), this);
            case TYPE_REORDER:
                return new ReOrderViewHolder(inflater.inflate(R.layout.item_home_reorder, parent, false), this);
            case TYPE_BANNER: {
                View view = inflater.inflate(R.layout.item_home_banner, parent, false);
                // The image height is set once, when the holder is created; recycled holders keep
                // it, and screenWidth is final, so it stays right.
                sizeBanner(view.findViewById(R.id.iv_banner));
                return new BannerViewHolder(view, this);
            }
            // Best sellers with a price use HardeesBestSellerViewHolder, and those without a price
            // use BestSellerViewHolder; both use the same rail layout.
            case TYPE_BEST_SELLERS:
                return new HardeesBestSellerViewHolder(inflater.inflate(R.layout.item_home_product_rail, parent, false), this);
            case TYPE_BEST_SELLERS_WITHOUT_PRICE:
                return new BestSellerViewHolder(inflater.inflate(R.layout.item_home_product_rail, parent, false), this);
            // Both what's new types share one holder class; onBindViewHolder tells them apart with
            // its last argument.
            case TYPE_WHATS_NEW:
            case TYPE_WHATS_NEW_WITHOUT_PRICE:
                return new WhatsNewViewHolder(inflater.inflate(R.layout.item_home_product_rail, parent, false), this);
            case TYPE_VIDEO: {
                View view = inflater.inflate(R.layout.item_home_video, parent, false);
                sizeBanner(view.findViewById(R.id.iv_video_thumbnail));
                return new VideoViewHolder(view, this);
            }
            // The video widget has its own layout and holder, but its thumbnail is sized like the
            // other banners.
            case TYPE_VIDEO_WIDGET: {
                View view = inflater.inflate(R.layout.item_home_video_widget, parent, false);
                sizeBanner(view.findViewById(R.id.iv_video_thumbnail));
                return new VideoWidgetHolder(view, this);
            }
            case TYPE_EXPLORE_MENU:
                return new ExploreMenuViewHolder(inflater.inflate(R.layout.item_home_explore_menu, parent, false), this);
            case TYPE_GREAT_OFFER:
                return new HardeesGreatOfferViewHolder(inflater.inflate(R.layout.item_home_great_offer, parent, false), this);
            case TYPE_COMBO:
                return new HardeesComboViewHolder(inflater.inflate(R.layout.item_home_combo, parent, false), this);
            case TYPE_CONTACTLESS:
                return new ContactLessViewHolder(inflater.inflate(R.layout.item_home_contact_less, parent, false), this);
            default:
                // Reached only for a view type that no row carries; buildRows only produces the
                // constants above.
                throw new IllegalArgumentException("No home row of type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        switch (row.type) {
            // Order cards bind from the adapter's fields, because their row has no widget.
            case TYPE_TRACK_ORDER:
                ((TrackOrderViewHolder) holder).bind(pendingOrder);
                break;
            case TYPE_REORDER:
                ((ReOrderViewHolder) holder).bind(orderInfo);
                break;
            case TYPE_BANNER:
                ((BannerViewHolder) holder).bind(row.widget);
                break;
            // Rails get the row's widget together with the shared product list, which is read at
            // bind time.
            case TYPE_BEST_SELLERS:
                ((HardeesBestSellerViewHolder) holder).bind(row.widget, bestSellers);
                break;
            case TYPE_BEST_SELLERS_WITHOUT_PRICE:
                ((BestSellerViewHolder) holder).bind(row.widget, bestSellers);
                break;
            // true and false select the priced and unpriced look of the same holder.
            case TYPE_WHATS_NEW:
                ((WhatsNewViewHolder) holder).bind(row.widget, whatsNew, true);
                break;
            case TYPE_WHATS_NEW_WITHOUT_PRICE:
                ((WhatsNewViewHolder) holder).bind(row.widget, whatsNew, false);
                break;
            case TYPE_VIDEO:
                ((VideoViewHolder) holder).bind(row.widget);
                break;
            case TYPE_VIDEO_WIDGET:
                ((VideoWidgetHolder) holder).bind(row.widget);
                break;
            case TYPE_EXPLORE_MENU:
                ((ExploreMenuViewHolder) holder).bind(row.widget);
                break;
            case TYPE_GREAT_OFFER:
                ((HardeesGreatOfferViewHolder) holder).bind(row.widget);
                break;
            case TYPE_COMBO:
                ((HardeesComboViewHolder) holder).bind(row.widget);
                break;
            case TYPE_CONTACTLESS:
                ((ContactLessViewHolder) holder).bind(row.widget);
                break;
            default:
                break;
        }
    }

    /** Banners are as wide as the screen and half as high. */
    private void sizeBanner(View banner) {
        // With no known width, the layout's own height stays. For example, a width of 1080 gives a
        // height of 540, and 1081 also gives 540 by integer division.
        if (screenWidth > 0) {
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            params.height = screenWidth / 2;
            banner.setLayoutParams(params);
        }
    }

    private List<Row> buildRows() {
        List<Row> built = new ArrayList<>();
        // Order cards always come first, track order before reorder, whatever order the widgets
        // are in.
        if (pendingOrder != null) {
            built.add(new Row(TYPE_TRACK_ORDER, null));
        }
        if (orderInfo != null) {
            built.add(new Row(TYPE_REORDER, null));
        }
        // Widgets keep the document's order. Those mapped to 0, such as HERO_BANNER, order
        // placeholders, unknown types and rails without products, are left out.
        for (HomeWidgets widget : widgets) {
            int type = rowType(widget);
            if (type != 0) {
                built.add(new Row(type, widget));
            }
        }
        return built;
    }

    /** The row type of a widget, 0 for one the list does not show. */
    private int rowType(HomeWidgets widget) {
        String type = widgetType(widget);
        // A widget with no data or no type gets no row.
        if (type == null) return 0;
        switch (type.toUpperCase()) {
            case BANNER:
                return TYPE_BANNER;
            case BEST_SELLERS:
                // A rail appears only once its products are non-empty. For example, submitData
                // with bestSellers null and then again with five products turns the BEST_SELLERS
                // widget into a newly inserted row.
                return bestSellers == null || bestSellers.isEmpty() ? 0 : TYPE_BEST_SELLERS;
            case BEST_SELLERS_WITHOUT_PRICE:
                return bestSellers == null || bestSellers.isEmpty() ? 0 : TYPE_BEST_SELLERS_WITHOUT_PRICE;
            case WHATS_NEW:
                return whatsNew == null || whatsNew.isEmpty() ? 0 : TYPE_WHATS_NEW;
            case WHATS_NEW_WITHOUT_PRICE:
                return whatsNew == null || whatsNew.isEmpty() ? 0 : TYPE_WHATS_NEW_WITHOUT_PRICE;
            case VIDEO:
                return TYPE_VIDEO;
            case VIDEO_WIDGET:
                return TYPE_VIDEO_WIDGET;
            case EXPLORE_MENU:
                return TYPE_EXPLORE_MENU;
            case GREAT_OFFER:
                return TYPE_GREAT_OFFER;
            case COMBO:
                return TYPE_COMBO;
            case CONTACTLESS:
                return TYPE_CONTACTLESS;
            default:
                // HERO_BANNER is the screen's header pager; order placeholders become the cards.
                return 0;
        }
    }

    private static String widgetType(HomeWidgets widget) {
        // Null for a null widget or one without JSON data, which rowType and removeOrderWidgets
        // treat as having no type.
        return widget != null && widget.getHomeJsonData() != null ? widget.getHomeJsonData().getWidgetType() : null;
    }

    private void showRows(List<Row> newRows) {
        // The old list is captured before it is swapped, so the callback compares old rows against
        // new ones.
        List<Row> oldRows = rows;
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                Row oldRow = oldRows.get(oldPosition);
                Row newRow = newRows.get(newPosition);
                // Different types are never the same item, so a rail that changes from priced to
                // unpriced is removed and a new one inserted.
                if (oldRow.type != newRow.type) return false;
                // Order cards have no widget and match any row of their type, of which buildRows
                // makes at most one; widget rows leave identity to config.
                return oldRow.widget == null || newRow.widget == null
                        || config.areItemsTheSame(oldRow.widget, newRow.widget);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                Row oldRow = oldRows.get(oldPosition);
                Row newRow = newRows.get(newPosition);
                // Order cards and product rails take data kept outside the row, so they are
                // always drawn again.
                if (oldRow.widget == null || newRow.widget == null || isRail(newRow.type)) return false;
                // For other widget rows, config alone decides whether the row must be bound again.
                return config.areContentsTheSame(oldRow.widget, newRow.widget);
            }
        });
        // rows is replaced before the updates are dispatched, because the notify calls make
        // RecyclerView read the new list through getItemCount and onBindViewHolder.
        rows = newRows;
        diff.dispatchUpdatesTo(this);
    }

    /**
     * The four rail types, whose content also depends on the shared product lists and not only on
     * their widget.
     */
    private static boolean isRail(int type) {
        return type == TYPE_BEST_SELLERS || type == TYPE_BEST_SELLERS_WITHOUT_PRICE
                || type == TYPE_WHATS_NEW || type == TYPE_WHATS_NEW_WITHOUT_PRICE;
    }

    /**
     * One row of the list: its type, and the widget it draws (none for the order cards).
     */
    public static final class Row {
        /**
         * One of the TYPE_ constants; buildRows never adds a row of type 0.
         */
        public final int type;
        /**
         * Null exactly for the track order and reorder cards; widget rows always hold the non-null
         * widget they came from.
         */
        public final HomeWidgets widget;

        public Row(int type, HomeWidgets widget) {
            this.type = type;
            this.widget = widget;
        }
    }

    /**
     * What the home list's taps do; implemented by the home screens.
     */
    public interface Listener {
        /** A widget's action, as its "view all" link. */
        void onCtaClicked(CtaAction action);

        /** The "view all" link of the best sellers. */
        void onBestSellersCtaClicked(CtaAction action);

        /** A banner. */
        void onBannerClicked(Medium medium, HomeJsonData data);

        /** A tile, offer or combo of a widget. */
        void onMediaClick(Medium medium, HomeJsonData data);

        /** A video: it plays full screen. */
        void onVideoClicked(Medium medium, HomeWidgets widget);

        /** The card of the order in progress. */
        void onTrackOrderClicked(OrderInfo order);

        /** The reorder button of the last order's card. */
        void onReorderClick();

        /** A product of a rail. */
        void onProductClicked(AddressEntry product, HomeJsonData data);

        /** The add button of a product of a rail. */
        void onProductAddedToCart(AddressEntry product, HomeJsonData data);

        /** A step of a contactless widget: the widget's page. */
        void onContactlessClicked(String webLink);
    }
}
