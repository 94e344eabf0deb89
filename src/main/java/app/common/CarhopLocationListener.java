/*
 * Adds nothing to MenuSyncReloadListener; it only passes a CarhopFragment and its kind to that
 * constructor.
 */
package app.common;

import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

/**
 * On the carhop screen, reloads the cities and stores once a country's data has synced.
 */
public final class CarhopLocationListener extends MenuSyncReloadListener {
    public CarhopLocationListener(CarhopFragment fragment, int kind) {
        super(fragment, kind);
    }
}
