/*
 * The constructor sets exactly one of fragment and hardees, and onChanged branches on which one is
 * non-null. Both branches drop empty results and results that arrive after the view is gone.
 */
package app.common;

import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Gets the address a location resolved to, for a location the user still has to settle on. On the
 * home, with refresh the bar shows it at once, and when the home was opened to pick an address the
 * store dialog offers it. On the second home the bar shows it unless hide is set, and a reorder
 * asked for when the home was opened prompts for it.
 */
public final class LocationResultObserver implements ChangeObserver<GeocodeResult> {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final boolean refresh;

    public LocationResultObserver(HomeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.hardees = null;
        this.refresh = refresh;
    }

    /**
     * hide keeps the address off the second home's bar.
     */
    public LocationResultObserver(HardeesHomeFragment hardees, boolean hide) {
        this.fragment = null;
        this.hardees = hardees;
        // Stored inverted so both screens share one flag: refresh true means the address is
        // written to the bar.
        this.refresh = !hide;
    }

    @Override
    public void onChanged(GeocodeResult result) {
        // A missing or empty address changes nothing on either screen.
        if (result == null || CustomizationTextFormatter.isEmpty(result.address)) {
            return;
        }
        if (hardees != null) {
            if (hardees.getView() == null) {
                return;
            }
            // Both steps can run: the bar is updated first, then the prompt is shown with the same
            // address.
            if (refresh) {
                hardees.tvAdress.setText(result.address);
            }
            if (hardees.reorderRequested) {
                hardees.promptAddressSelection(result.address);
            }
            return;
        }
        if (fragment.getView() == null) {
            return;
        }
        // The first home follows the same order: the bar text first, then the store dialog.
        if (refresh) {
            fragment.tvAdress.setText(result.address);
        }
        if (fragment.autoSelectAddress) {
            fragment.showStoreDialog(result.address);
        }
    }
}
