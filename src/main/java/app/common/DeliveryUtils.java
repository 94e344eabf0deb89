/*
 * Static helper that compares the chosen store's address sub type with a requested type.
 */
package app.common;

import com.sydevan.me.data.model.SavedAddress;

/**
 * Questions about how an order is received.
 */
public final class DeliveryUtils {
    private DeliveryUtils() {
    }

    /**
     * Whether the chosen store serves this kind of pickup (its address sub type, e.g. CARHOP).
     */
    public static boolean isServiceType(SavedAddress address, String serviceType) {
        // The match ignores case, and a saved address with no store never matches; serviceType
        // must not be null.
        return address.getStore() != null && serviceType.equalsIgnoreCase(address.getStore().getAddressSubType());
    }
}
