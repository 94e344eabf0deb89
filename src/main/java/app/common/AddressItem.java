/*
 * A plain holder that pairs a cart entry with its product, read through getters; either one is
 * null until it is set.
 */
package app.common;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * A cart line with the menu product it was added from.
 */
public class AddressItem {
    public CartItemEntity cartItem;
    public ProductDbDto product;

    public CartItemEntity getCartItem() {
        return cartItem;
    }

    public ProductDbDto getProduct() {
        return product;
    }
}
