/*
 * Keeps the cart in t_cart and lets screens watch it. The observe methods build Room live data
 * that recompute on every change of their table. The change methods stamp the cart's update time
 * on the caller's thread, then read, change and write the lines on the IO scheduler inside one
 * transaction. A line holds its product, an optional customization, a quantity, and running totals
 * of selling and original price that grow and shrink by one unit's worth at a time. Analytics
 * reports go through AnalyticsEvents, and only trackRemoval both reports and changes the cart.
 */
package app.common;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.SavedAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cart screens' repository: the cart lines in t_cart, the address or store the order goes to,
 * and the analytics of what the user does with products.
 */
public class CartRepoHolder extends CartController {

    public CartRepoHolder(AppContainer container) {
        super(container);
    }

    public SavedAddress getCurrentAddress() {
        return AppPrefs.getInstance().getSavedAddress();
    }

    /**
     * Removes the stored pending orders (t_pending_orders), in the background.
     */
    public void clearOrders() {
        // Errors from the deletion go to ErrorConsumer, and nothing is reported back to the
        // caller.
        new ActionCompletable(() -> deleteRows("t_pending_orders"))
                .subscribeOn(IoScheduler.IO)
                .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }

    public boolean isLoggedIn() {
        return AppPrefs.getInstance().isLoggedIn();
    }

    /**
     * The name the product is reported under in analytics.
     */
    public String productKey(ProductDbDto product) {
        return product.getName();
    }

    /**
     * The number of items in the cart, the sum of the lines' quantities, following every change of
     * t_cart.
     */
    public LiveData<Integer> observeCartCount() {
        // Counts units, not lines: lines with quantities 2 and 1 give 3.
        return DbHelper.getInstance2().getInvalidationTracker().createLiveData(new String[]{"t_cart"}, false, () -> {
            int count = 0;
            for (CartItemEntity line : cartDao().getAllCartItems()) {
                count += line.quantity;
            }
            return count;
        });
    }

    /**
     * The cart's total price, the sum of the lines' selling prices (0 for an empty cart),
     * following every change of t_cart.
     */
    public LiveData<Float> observeCartTotal() {
        // sellingPrice already holds a line's total for its quantity, so summing the lines gives
        // the cart's total. For example, lines of 2 × 5.0 and 1 × 7.5 hold 10.0 and 7.5, for a
        // total of 17.5.
        return DbHelper.getInstance2().getInvalidationTracker().createLiveData(new String[]{"t_cart"}, false, () -> {
            float total = 0f;
            for (CartItemEntity line : cartDao().getAllCartItems()) {
                total += line.sellingPrice;
            }
            return total;
        });
    }

    /**
     * The cart's lines, following every change of t_cart.
     */
    public LiveData<List<CartItemEntity>> observeCartItems() {
        return DbHelper.getInstance2().getInvalidationTracker().createLiveData(new String[]{"t_cart"}, false,
                () -> cartDao().getAllCartItems());
    }

    /**
     * How many addresses the user has saved in the current country, following t_address.
     */
    public LiveData<Integer> observeAddressCount() {
        // The country is read once, when the live data is created, so this instance does not
        // follow a later change of country.
        String country = repository.prefs.getCountryKey();
        return DbHelper.getInstance2().getInvalidationTracker().createLiveData(new String[]{"t_address"}, false,
                () -> DbHelper.getInstance2().getAddressDao().getByCountry(country).size());
    }

    /**
     * Adds one unit of the product to the cart, or takes one away when the change is a decrease.
     * amount is the unit's selling price, originalPrice its price before discount (0 or less when
     * there is none). An increase without customization goes onto the product's plain line; a
     * customized one starts a line of its own. A decrease takes the unit from the line the caller
     * shows last, or from the product's newest line, and deletes a line that reaches zero.
     */
    public void addToCart(float amount, float originalPrice, ProductDbDto product, QuantityChange change,
                          ProductCustomization customization, List<CartItemEntity> cartItems, String source) {
        // The stamp is made on the caller's thread, before the change is queued.
        AppPrefs.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        // Without a discount the original price equals the selling price, so this unit saves
        // nothing. For example, amount 8 with originalPrice 0 gives 8.
        float unitOriginal = originalPrice > 0f ? originalPrice : amount;
        boolean increased = change.isIncreased();
        // The id is taken from the caller's list now, before the background work, and is 0 when
        // the list is empty. If no line of this product has that id, the decrease falls back to
        // the product's last line.
        int preferredCartId = cartItems != null && !cartItems.isEmpty() ? cartItems.get(cartItems.size() - 1).cartId : 0;
        runInBackground(() -> {
            WorkoutDbAccess cartDao = cartDao();
            // The lines are read inside the transaction, so the change works on the current lines
            // even when another change has just run.
            List<CartItemEntity> lines = linesOf(cartDao, product.getId());
            if (increased) {
                CartItemEntity line = null;
                // A customized unit never joins an existing line, even one with an equal
                // customization.
                if (customization == null) {
                    for (CartItemEntity candidate : lines) {
                        if (candidate.customization == null) {
                            line = candidate;
                            break;
                        }
                    }
                }
                if (line == null) {
                    // The quantity and price increments below apply to a new line in the same way
                    // as to an existing one.
                    line = newLine(product, customization);
                }
                line.quantity += 1;
                line.sellingPrice += amount;
                line.orignalPrice += unitOriginal;
                // insertCartItem is used for both a new line and an existing one.
                cartDao.insertCartItem(line);
            } else if (!lines.isEmpty()) {
                CartItemEntity line = lines.get(lines.size() - 1);
                for (CartItemEntity candidate : lines) {
                    if (candidate.cartId == preferredCartId) {
                        line = candidate;
                        break;
                    }
                }
                // The last unit deletes the line without adjusting its prices. Otherwise one unit
                // comes off: quantity 2, sellingPrice 20 and amount 10 leave quantity 1 and 10.
                if (line.quantity <= 1) {
                    cartDao.deleteCartItem(line);
                } else {
                    line.quantity -= 1;
                    line.sellingPrice -= amount;
                    line.orignalPrice -= unitOriginal;
                    cartDao.updateCartItem(line);
                }
            }
        });
    }

    /**
     * Puts a customization edited from the cart in place of the line's old one, at the line's
     * quantity: the line's product copy, its choices and its prices follow the edit.
     */
    public void replaceLine(int cartId, ProductDbDto product, ProductCustomization customization, float amount,
                            float originalPrice) {
        AppPrefs.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        runInBackground(() -> {
            WorkoutDbAccess cartDao = cartDao();
            // Only a line of this product with the given cartId changes, so the id of another
            // product's line changes nothing.
            for (CartItemEntity line : linesOf(cartDao, product.getId())) {
                if (line.cartId == cartId) {
                    line.product = product;
                    line.customization = customization;
                    // The prices are recomputed from the new unit price rather than adjusted:
                    // amount 12 on a line of 3 gives 36.
                    line.sellingPrice = amount * line.quantity;
                    line.orignalPrice = (originalPrice > 0f ? originalPrice : amount) * line.quantity;
                    cartDao.updateCartItem(line);
                }
            }
        });
    }

    /**
     * Takes every line of the product out of the cart and reports the removal.
     */
    public void trackRemoval(ProductDbDto product, ProductCustomization customization, String source) {
        AppPrefs.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        // The removal is reported before the lines are deleted, whether or not any line exists.
        AnalyticsEvents.sendRemoveFromCart(product, customization, source);
        runInBackground(() -> {
            WorkoutDbAccess cartDao = cartDao();
            // Every line of the product is deleted, whatever its customization. The customization
            // argument only feeds the report.
            for (CartItemEntity line : linesOf(cartDao, product.getId())) {
                cartDao.deleteCartItem(line);
            }
        });
    }

    public void trackProductAdd(ProductDbDto product, ProductCustomization customization, String source) {
        AnalyticsEvents.sendAddToCart(product, customization, source);
    }

    /**
     * Reports an add-on action on the product (label such as "ClickAddOnsOnMenu"), naming the
     * add-ons chosen in its customization.
     */
    public void trackProductEvent(String label, ProductDbDto product, ProductCustomization customization) {
        AnalyticsEvents.sendProductCustomization(product.getName(), addOnNames(customization), label);
    }

    /**
     * Reports that the product was customized; options names what was chosen.
     */
    public void trackCustomization(ProductDbDto product, ProductCustomization customization, String options) {
        // A null or empty options falls back to the names of the add-ons picked in the
        // customization.
        String chosen = options == null || options.isEmpty() ? addOnNames(customization) : options;
        AnalyticsEvents.sendProductCustomization(product.getName(), chosen, "Customize");
    }

    private static String addOnNames(ProductCustomization customization) {
        // If any level is missing, the names come back as an empty string.
        if (customization == null || customization.customizationUiDto == null
                || customization.customizationUiDto.selectedLinks == null) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        for (Map.Entry<Integer, ProductLinks> entry : customization.customizationUiDto.selectedLinks.entrySet()) {
            ProductLinks link = entry.getValue();
            // Only links marked selected (1) are named, in the map's iteration order, joined by a
            // comma and a space. For example, picked A and B give "A, B".
            if (link != null && link.getSelected() == 1) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(link.getName());
            }
        }
        return names.toString();
    }

    private static CartItemEntity newLine(ProductDbDto product, ProductCustomization customization) {
        CartItemEntity line = new CartItemEntity();
        line.product = product;
        // A separate copy is made only when the chosen item is set and differs from the product's
        // own selection. Otherwise the line shares the product it was given.
        if (customization != null && customization.customizationUiDto != null && customization.customizationUiDto.selectedItem != 0
                && customization.customizationUiDto.selectedItem != product.getSelectedItem()) {
            // an item chosen in the menu row (a size) goes with the line's own copy of the product, its options marked as picked, as the validation sends it
            line.product = JsonConverter.productsFromJson(JsonConverter.productToJson(product));
            line.product.setConfigurableProductOptions(customization.customizationUiDto.getConfigurableProductOptions());
            line.product.setSelectedItem(customization.customizationUiDto.selectedItem);
        }
        line.customization = customization;
        // All three product id fields take the product's id.
        line.productId = product.getId();
        line.prodId = product.getId();
        line.cartTableProductId = product.getId();
        // Null keys are stored as empty strings.
        line.langMenuIdCatIdProductId = product.getLangMenuIdCatIdProductId() != null ? product.getLangMenuIdCatIdProductId() : "";
        line.langMenuIdProductId = product.getLangMenuIdProductId() != null ? product.getLangMenuIdProductId() : "";
        return line;
    }

    /**
     * Filters all cart rows in memory and keeps the DAO's order. The last entry is the line a
     * decrease falls back to.
     */
    private static List<CartItemEntity> linesOf(WorkoutDbAccess cartDao, int productId) {
        List<CartItemEntity> lines = new ArrayList<>();
        for (CartItemEntity line : cartDao.getAllCartItems()) {
            if (line.productId == productId) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static WorkoutDbAccess cartDao() {
        return DbHelper.getInstance2().getCartDao();
    }

    /**
     * Runs a cart change on the IO scheduler inside one transaction, so changes made in quick
     * succession read and write the lines one after the other.
     */
    private static void runInBackground(Runnable change) {
        // runInTransaction holds the IO thread until the change ends. An exception inside it keeps
        // the transaction from committing and reaches ErrorConsumer.
        new ActionCompletable(() -> DbHelper.getInstance2().runInTransaction(change))
                .subscribeOn(IoScheduler.IO)
                .subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }
}
