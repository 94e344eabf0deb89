/*
 * Maps three live values onto the cart fragment, and the kind chosen at construction decides which
 * type the value is cast to. The handlers work with the fragment's own fields. progressPending
 * marks a refresh that was deferred while the loader showed. A set cartValidation takes over the
 * price display from the plain total.
 */
package app.common;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.model.CartReviewModel;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

import java.util.List;

/**
 * The cart screen's answers to the state around it: kind 0 the menu loader (a refresh held back
 * while it showed runs when it ends), kind 1 the cart's total (shown until a validation gives the
 * total to pay), kind 2 the cart's rows (the item count).
 */
public final class CartStateObserver implements ChangeObserver<Object> {
    public final CartFragment fragment;
    public final int kind;

    public CartStateObserver(CartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                CartReviewModel loader = (CartReviewModel) value;
                // A null progress counts as finished. The flag is cleared before refreshCart, so
                // the next change does not repeat the refresh.
                if (loader != null && !Boolean.TRUE.equals(loader.getProgress()) && fragment.progressPending) {
                    fragment.progressPending = false;
                    fragment.refreshCart();
                }
                return;
            }
            case 1: {
                Float total = (Float) value;
                // The total is ignored once a validation result exists, and also before the lines
                // have loaded.
                if (total != null && fragment.cartValidation == null && fragment.cartItems != null) {
                    fragment.updatePrice(total);
                }
                return;
            }
            default: {
                List<CartItemEntity> rows = (List<CartItemEntity>) value;
                int count = 0;
                // Sums units across the rows. Null rows give 0, and quantities 2 and 3 give 5.
                if (rows != null) {
                    for (CartItemEntity row : rows) {
                        count += row.quantity;
                    }
                }
                fragment.updateItemCount(count);
            }
        }
    }
}
