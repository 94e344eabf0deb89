/*
 * Dialog listener for a deep-link pickup. On confirm it clears the home fragment's loading dialog
 * reference and then applies the pickup data, and on cancel it does nothing.
 */
package app.common;

import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.ui.home.HomeFragment;

public class DeepLinkPickupCallback implements AppDialogs.DialogActionListener {

    public final HomeFragment fragment;
    public final DeepLinkPickupData pickup;

    public DeepLinkPickupCallback(HomeFragment fragment, DeepLinkPickupData pickup) {
        this.fragment = fragment;
        this.pickup = pickup;
    }

    @Override
    public void onPositiveClick() {
        fragment.loadingDialog = null;
        fragment.applyDeepLinkExtras(pickup);
    }

    @Override
    public void onNegativeClick() {

    }

}
