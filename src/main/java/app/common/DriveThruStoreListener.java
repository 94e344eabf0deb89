/*
 * Passes the drive-thru screen and kind to StoreListListener unchanged and adds nothing.
 */
package app.common;

import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

/**
 * On the drive-thru screen, shows the stores the view model sends.
 */
public final class DriveThruStoreListener extends StoreListListener {
    public DriveThruStoreListener(DriveThruFragment fragment, int kind) {
        super(fragment, kind);
    }
}
