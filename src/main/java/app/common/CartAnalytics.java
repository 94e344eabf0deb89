package app.common;

import com.sydevan.me.App;

import java.util.HashMap;

/**
 * Cart events for the engagement service.
 */
public final class CartAnalytics {
    private CartAnalytics() {
    }

    public static void trackAddToCart(String name, int productId, int categoryId, float price, String currency) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Product Name", name);
        properties.put("Product Id", productId);
        properties.put("Category Id", categoryId);
        properties.put("Price", price);
        properties.put("Currency", currency);
        App.cleverTapApi.pushEvent("Added To Cart", properties);
    }
}
