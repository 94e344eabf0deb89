/*
 * Passes the drive-thru screen and kind to MenuSyncReloadListener unchanged and adds nothing of
 * its own.
 */
package app.common;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/**
 * On the drive-thru screen, reloads the cities and stores once a country's data has synced.
 */
public final class DriveThruLocationListener extends MenuSyncReloadListener {
    public DriveThruLocationListener(DriveThruFragment fragment, int kind) {
        super(fragment, kind);
    }
}
