/*
 * Delivers one loaded page to the screen that asked for it, running later on that screen's list.
 * Each constructor records a kind number along with the screen and the page. run switches on that
 * number to cast both back and call the matching screen's add method.
 */
package app.common;

import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;

/**
 * Adds a page that arrived to a paged list screen (deals, or one of the order lists); posted to
 * the screen's list so it runs after the layout pass in progress. The constructor fixes the kind
 * of screen and of page.
 */
public final class DealsPostRunnable implements Runnable {
    /**
     * 0 is deals, 1 is order selection, 2 is favorite orders and 3 is order history. Only the
     * constructors set it, so the casts in run always match the stored objects.
     */
    public final int kind;
    public final Object screen;
    public final Object page;

    public DealsPostRunnable(DealsAndOffersFragment fragment, PromotionModel page) {
        this.kind = 0;
        this.screen = fragment;
        this.page = page;
    }

    public DealsPostRunnable(OrderSelectionFragment fragment, OrderListModel page) {
        this.kind = 1;
        this.screen = fragment;
        this.page = page;
    }

    public DealsPostRunnable(FavoriteOrdersFragment fragment, OrderListModel page) {
        this.kind = 2;
        this.screen = fragment;
        this.page = page;
    }

    public DealsPostRunnable(OrderHistoryFragment fragment, OrderListModel page) {
        this.kind = 3;
        this.screen = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        // Kind 3 reaches default, so any kind outside 0 to 2 is handled as order history.
        switch (kind) {
            case 0:
                ((DealsAndOffersFragment) screen).addDeals((PromotionModel) page);
                return;
            case 1:
                ((OrderSelectionFragment) screen).addOrders((OrderListModel) page);
                return;
            case 2:
                ((FavoriteOrdersFragment) screen).addOrders((OrderListModel) page);
                return;
            default:
                ((OrderHistoryFragment) screen).addOrders((OrderListModel) page);
        }
    }
}
