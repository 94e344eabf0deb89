/*
 * Static wrappers that build a property map and send one event or profile update through
 * App.cleverTapApi; none of them returns anything to the caller.
 */
package app.common;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.HashMap;

/**
 * Cart events for the engagement service.
 */
public final class CartAnalytics {
    private CartAnalytics() {
    }

    /**
     * Keys are the event's property names as written; price goes out as a float, alongside the
     * currency given.
     */
    public static void trackAddToCart(String name, int productId, int categoryId, float price, String currency) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Product Name", name);
        properties.put("Product Id", productId);
        properties.put("Category Id", categoryId);
        properties.put("Price", price);
        properties.put("Currency", currency);
        App.cleverTapApi.pushEvent("Added To Cart", properties);
    }

    /**
     * Tells the engagement service who the user is: a login starts the user's profile there, an
     * update only changes it.
     */
    public static void updateUser(UserModel user, boolean login) {
        // user must not be null; getId, getName, getEmail and getPhnNo fill Identity, Name, Email
        // and Phone.
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Identity", user.getId());
        profile.put("Name", user.getName());
        profile.put("Email", user.getEmail());
        profile.put("Phone", user.getPhnNo());
        if (login) {
            App.cleverTapApi.onUserLogin(profile);
        } else {
            App.cleverTapApi.pushProfile(profile);
        }
    }

    /**
     * product must not be null; action is passed through unchanged as the event's Action.
     */
    public static void logCustomizationAction(ProductDbDto product, String action) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Product Name", product.getName());
        properties.put("Product Id", product.getId());
        properties.put("Action", action);
        App.cleverTapApi.pushEvent("Customization", properties);
    }

    /**
     * The placed order's total (the amount of type TOTAL) as a charge.
     */
    public static void logOrderRevenue(OrderInfo order, String currency) {
        // Stays 0 when the order has no amounts or none of type TOTAL.
        float total = 0;
        if (order.getAmount() != null) {
            for (Amount amount : order.getAmount()) {
                // Type is matched ignoring case, and if several TOTAL entries exist the last one
                // wins: [SUB_TOTAL 10, TOTAL 12.5] gives 12.5.
                if ("TOTAL".equalsIgnoreCase(amount.getType())) {
                    total = amount.getAmount();
                }
            }
        }
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Order Id", order.getOrderId());
        properties.put("Amount", total);
        properties.put("Currency", currency);
        App.cleverTapApi.pushEvent("Charged", properties);
    }

    /**
     * The user asked to be told when the app serves the address they are at.
     */
    public static void trackNotifyMe(String name, String email, String address, String phone) {
        // All four values go into the map as given, with no checks.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Name", name);
        properties.put("Email", email);
        properties.put("Address", address);
        properties.put("Phone", phone);
        App.cleverTapApi.pushEvent("Notify Me", properties);
    }
}
