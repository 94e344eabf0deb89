/*
 * Ties the pickup fragment to the reload handling of MenuSyncReloadListener, passing kind on
 * unchanged and adding no behavior.
 */
package app.common;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

/**
 * On the pickup screen, reloads the cities and stores once a country's data has synced.
 */
public final class PickupLocationListener extends MenuSyncReloadListener {
    public PickupLocationListener(DeliveryPickupFragment fragment, int kind) {
        super(fragment, kind);
    }
}
