/*
 * Decides how a deep link's store is presented on a home fragment; the two constructors set
 * exactly one of the two fragments. Popup settings are read as JSON under a key that depends on
 * the app language. With no popup or no image it calls onPositiveClick at once. Otherwise it shows
 * the dialog and keeps it in the fragment's dialog field, which both click callbacks clear again.
 */
package app.common;

import com.google.gson.Gson;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Shows the welcome dialog of a deep link's store, as the country set it up (STORE_QR_POPUP_DATA
 * for the language); ordering from it takes the link's coupon and details. A country without
 * that dialog takes them at once. Serves both home screens.
 */
public final class StoreRunnable implements Runnable, AppDialogs.DialogActionListener {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final Store store;
    public final boolean pickupOnly;
    public final DeepLinkPickupData pickup;

    public StoreRunnable(HomeFragment fragment, Store store, boolean pickupOnly, DeepLinkPickupData pickup) {
        this.fragment = fragment;
        this.hardees = null;
        this.store = store;
        this.pickupOnly = pickupOnly;
        this.pickup = pickup;
    }

    public StoreRunnable(HardeesHomeFragment hardees, Store store, boolean pickupOnly, DeepLinkPickupData pickup) {
        this.fragment = null;
        this.hardees = hardees;
        this.store = store;
        this.pickupOnly = pickupOnly;
        this.pickup = pickup;
    }

    @Override
    public void run() {
        BaseFragment screen = hardees != null ? hardees : fragment;
        // Without an activity or a view nothing is shown or handled.
        if (screen.getActivity() == null || screen.getView() == null) {
            return;
        }
        AppPrefs prefs = AppPrefs.getInstance();
        // The Arabic key is read when the app language is Arabic; a missing key gives null and
        // skips parsing.
        String json = prefs.prefs.getString(prefs.isArabic() ? "STORE_QR_POPUP_DATA_AR" : "STORE_QR_POPUP_DATA", null);
        StoreQRPopupData popup = json == null ? null : new Gson().fromJson(json, StoreQRPopupData.class);
        // A popup without an image counts as no popup, so the link's details are applied
        // immediately.
        if (popup == null || popup.getImage() == null) {
            onPositiveClick();
        } else if (hardees != null) {
            hardees.locationDialog = AppDialogs.showBeatTheQueueDialog(hardees.getActivity(), popup, store, this);
        } else {
            // On this screen the dialog reports clicks to a DeepLinkPickupCallback instead of to
            // this object.
            fragment.loadingDialog = AppDialogs.showBeatTheQueueDialog(fragment.getActivity(), popup, store,
                    new DeepLinkPickupCallback(fragment, pickup));
        }
    }

    /**
     * Ordering from the store: the link's coupon and details are taken.
     */
    @Override
    public void onPositiveClick() {
        if (hardees != null) {
            // The stored dialog reference is dropped before the link is handled.
            hardees.locationDialog = null;
            hardees.handleDeepLinkData(pickup);
        } else {
            fragment.loadingDialog = null;
            fragment.applyDeepLinkExtras(pickup);
        }
    }

    @Override
    public void onNegativeClick() {
        if (hardees != null) {
            hardees.locationDialog = null;
        } else {
            fragment.loadingDialog = null;
        }
    }
}
