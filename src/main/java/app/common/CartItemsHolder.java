package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's repository: the container's data, plus the products the home works on, the
 * ones picked out of them by id, and the cart lines it has been given.
 */
public class CartItemsHolder extends CartController {
    public final List<AddressEntry> products = new ArrayList<>();
    public final List<AddressEntry> matchedProducts = new ArrayList<>();
    public final List<CartItemEntity> cartItems = new ArrayList<>();

    public CartItemsHolder(AppContainer container) {
        super(container);
    }
}
