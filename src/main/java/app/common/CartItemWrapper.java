/*
 * Sets each cart line's notAvailable flag from its product's services and the current delivery
 * type. Lines without a cart item, product or services are skipped and keep whatever flag they
 * had.
 */
package app.common;

import com.sydevan.me.data.db.entity.ProductServices;

import java.util.List;

/**
 * Marks the cart lines whose product is not sold for the chosen way of ordering: 0, 2 and 3
 * delivery, 1 store pickup (5 drive-thru alike), 6 carhop, 4 dine-in. A product without services
 * is sold for all.
 */
public final class CartItemWrapper {
    public final int kind;

    public CartItemWrapper(int kind) {
        this.kind = kind;
    }

    public void updateForDeliveryType(List<AddressItem> items, int deliveryType) {
        for (AddressItem item : items) {
            if (item.cartItem == null || item.product == null || item.product.getServices() == null) {
                continue;
            }
            // Overwritten both ways, so a line marked unavailable becomes available again when the
            // type changes to one it is sold for.
            item.cartItem.notAvailable = !isSold(item.product.getServices(), deliveryType);
        }
    }

    private static boolean isSold(ProductServices services, int deliveryType) {
        switch (deliveryType) {
            case 1:
            case 5:
                // A service counts as offered only when its flag is exactly 1.
                return services.pickup == 1;
            case 6:
                return services.carhop == 1;
            case 4:
                return services.dineIn == 1;
            default:
                // Any type not listed, e.g. 7, falls to the delivery check as 0, 2 and 3 do.
                return services.delivery == 1;
        }
    }
}
