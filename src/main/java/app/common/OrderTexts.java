/*
 * Static helpers that turn an OrderInfo into the strings of an order row. Each helper reads one
 * part of the order: the number from country and reference, the time from creation, the total from
 * the billing lines, and the status from its enum.
 */
package app.common;

import android.content.Context;
import android.text.format.DateUtils;

import com.sydevan.me.R;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;
import java.util.Locale;

/**
 * How an order is described in the order lists: its number, when it was placed, its total and its
 * status.
 */
public final class OrderTexts {
    private OrderTexts() {
    }

    /**
     * "Order No. AE-1234": the country and the restaurant's reference, or the order id while there
     * is none.
     */
    public static String orderNumber(Context context, OrderInfo order) {
        // For example, country "ae" and reference "1234" give the label, a space and "AE-1234". A
        // null country leaves "-1234" after the label.
        return String.format(Locale.ENGLISH, "%s %s-%s", context.getString(R.string.order_no_),
                order.getCountry() != null ? order.getCountry().toUpperCase() : "", OrderInfo.getSdmOrderReferenceId(order));
    }

    /**
     * The time for an order placed today, the date for an older one.
     */
    public static String placedAt(OrderInfo order) {
        // Orders placed today show only the time, in the app's stored time zone. Any other day
        // uses the long date format.
        if (DateUtils.isToday(order.getCreatedAt())) {
            return AppUtils.formatDateInZone(order.getCreatedAt(), "hh:mm a", AppPrefs.getInstance().getTimeZone());
        }
        return AppUtils.formatDateLong(order.getCreatedAt());
    }

    /**
     * The grand total (the last billing line) with the currency; empty without billing lines.
     */
    public static String total(OrderInfo order) {
        // The last billing line is taken as the total. With three lines, the third line's amount
        // is shown.
        List<Amount> amounts = order.getAmount();
        // Null or empty billing gives an empty string instead of a price.
        if (amounts == null || amounts.isEmpty()) {
            return "";
        }
        return AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                AppContainer.getInstance().cache.getCurrency(),
                CustomizationTextFormatter.formatPrice(amounts.get(amounts.size() - 1).getAmount()));
    }

    /**
     * The status as shown: outside Arabic title-cased ("Delivered"), with the canceled status
     * spelled "Cancelled".
     */
    public static String status(OrderInfo order) {
        // A null status is shown as empty text.
        if (order.getStatus() == null) {
            return "";
        }
        String status = order.getStatus().getSt();
        // In Arabic the status is shown exactly as given.
        if (LanguageUtils.isLanguage("Ar")) {
            return status;
        }
        if (order.getStatus() == OrderInfo.OrderStatus.CANCELED) {
            return "Cancelled";
        }
        // For example, "ON_THE_WAY" becomes "on the way" and then "On the way". Only the first
        // letter is capitalised.
        String words = status.replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return words.substring(0, 1).toUpperCase(Locale.ENGLISH) + words.substring(1);
    }

    /**
     * Whether the order is still under way: confirmed, being prepared, ready or on the way.
     */
    public static boolean isInProgress(OrderInfo order) {
        OrderInfo.OrderStatus status = order.getStatus();
        // Any other status, including null, counts as not in progress.
        return status == OrderInfo.OrderStatus.CONFIRMED || status == OrderInfo.OrderStatus.BEING_PREPARED
                || status == OrderInfo.OrderStatus.READY || status == OrderInfo.OrderStatus.ON_THE_WAY;
    }
}
