/*
 * Filters address entries by the service flags of their products. It returns a new list in the
 * original order and leaves the input list as it was.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the products sold for a way of ordering: 0, 2 and 3 delivery, 1 store pickup (5
 * drive-thru alike), 6 carhop, 4 dine-in. A product without services is sold for all.
 */
public final class DeliveryTypeFilter {
    public final int kind;

    public DeliveryTypeFilter(int kind) {
        this.kind = kind;
    }

    public List<AddressEntry> apply(List<AddressEntry> products, int deliveryType) {
        List<AddressEntry> sold = new ArrayList<>();
        for (AddressEntry entry : products) {
            // Entries without a product are always dropped, even though a product with no services
            // would be kept.
            if (entry.product == null) {
                continue;
            }
            ProductServices services = entry.product.getServices();
            if (services == null || isSold(services, deliveryType)) {
                sold.add(entry);
            }
        }
        return sold;
    }

    private static boolean isSold(ProductServices services, int deliveryType) {
        switch (deliveryType) {
            case 1:
            case 5:
                return services.pickup == 1;
            case 6:
                return services.carhop == 1;
            case 4:
                return services.dineIn == 1;
            default:
                // Every type not named above, including 0, 2, 3 and any unknown code, falls back
                // to the delivery flag.
                return services.delivery == 1;
        }
    }
}
