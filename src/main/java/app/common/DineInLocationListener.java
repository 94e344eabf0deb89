/*
 * Passes the dine-in screen and kind to MenuSyncReloadListener unchanged and adds nothing of its
 * own.
 */
package app.common;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;

/**
 * On the dine-in screen, reloads the cities and stores once a country's data has synced.
 */
public final class DineInLocationListener extends MenuSyncReloadListener {
    public DineInLocationListener(DineInFragment fragment, int kind) {
        super(fragment, kind);
    }
}
