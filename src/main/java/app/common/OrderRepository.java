/*
 * Holds the app container for order updates. AnalyticsTask is an inner class so that, when it runs
 * as an Rx Action, it can read the container's cached currency.
 */
package app.common;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.util.EventLogger;

import io.reactivex.functions.Action;

/**
 * The app's container as the order updates reach it: the status updates of
 * {@link OrderCallbackTask} write the stored pending orders (t_pending_orders) through it, and a
 * placed order fetched back is reported to analytics.
 */
public class OrderRepository {
    public final AppContainer appContainer;

    public OrderRepository(AppContainer appContainer) {
        this.appContainer = appContainer;
    }

    /**
     * Reports a placed order to analytics: the purchase, the placed order and its revenue.
     */
    public class AnalyticsTask implements Action {
        public final OrderInfo order;

        public AnalyticsTask(OrderInfo order) {
            this.order = order;
        }

        @Override
        public void run() {
            // Read once, so the order-placed and revenue reports use the same currency.
            String currency = appContainer.cache.getCurrency();
            // The three reports are sent one after another in this fixed order.
            AnalyticsEvents.sendPurchase(order, "");
            EventLogger.logOrderPlaced(order, currency);
            CartAnalytics.logOrderRevenue(order, currency);
        }
    }
}
