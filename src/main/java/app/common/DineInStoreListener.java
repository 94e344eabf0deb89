/*
 * Passes the dine-in screen and kind to StoreListListener unchanged and adds nothing.
 */
package app.common;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;

/**
 * On the dine-in screen, shows the stores the view model sends.
 */
public final class DineInStoreListener extends StoreListListener {
    public DineInStoreListener(DineInFragment fragment, int kind) {
        super(fragment, kind);
    }
}
