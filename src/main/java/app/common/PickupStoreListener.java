/*
 * Ties the pickup fragment to StoreListListener's handling of the store list, passing kind on
 * unchanged and adding nothing of its own.
 */
package app.common;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

/**
 * On the pickup screen, shows the stores the view model sends.
 */
public final class PickupStoreListener extends StoreListListener {
    public PickupStoreListener(DeliveryPickupFragment fragment, int kind) {
        super(fragment, kind);
    }
}
