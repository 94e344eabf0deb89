/*
 * Handles the backend's answer to a deep link's store choice on whichever home fragment built it.
 * The two constructors set exactly one of fragment and hardees, and capture the store, pickup data
 * and QR flag used when the answer arrives. On success the store is bound first, then the QR
 * dialog or the link's details follow on the same screen.
 */
package app.common;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Gets the backend's answer to choosing a deep link's store. Once chosen, the home switches to the
 * store's menu; a store from a QR code then shows its welcome dialog, any other takes the link's
 * coupon and details at once. Serves both home screens.
 */
public final class StoreDataObserver implements ChangeObserver<Result<Address>> {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final Store store;
    public final DeepLinkPickupData pickup;
    public final boolean fromQr;

    public StoreDataObserver(HomeFragment fragment, Store store, DeepLinkPickupData pickup, boolean fromQr) {
        this.fragment = fragment;
        this.hardees = null;
        this.store = store;
        this.pickup = pickup;
        this.fromQr = fromQr;
    }

    public StoreDataObserver(HardeesHomeFragment hardees, Store store, DeepLinkPickupData pickup, boolean fromQr) {
        this.fragment = null;
        this.hardees = hardees;
        this.store = store;
        this.pickup = pickup;
        this.fromQr = fromQr;
    }

    @Override
    public void onChanged(Result<Address> result) {
        // Picks the screen that is set; the constructors always set one of the two.
        BaseFragment screen = hardees != null ? hardees : fragment;
        // Loading is hidden before any early return, so a null result or a missing view still ends
        // it.
        screen.hideLoading();
        // Without a view the screen is gone and nothing is bound.
        if (result == null || screen.getView() == null) {
            return;
        }
        // A failed answer goes to the screen's shared failure handling and no store is bound.
        if (!result.isSuccessful()) {
            screen.handleFailure(result.getFailureResponse());
            return;
        }
        if (hardees != null) {
            // The store is bound before the QR dialog or the deep-link handling runs.
            hardees.bindStore(store, true);
            if (fromQr) {
                HardeesHomeFragment.showDeepLinkDialog(hardees, false, pickup, store);
            } else {
                hardees.handleDeepLinkData(pickup);
            }
        } else {
            fragment.applyStore(store, true);
            if (fromQr) {
                HomeFragment.showStoreLocationDialog(fragment, false, pickup, store);
            } else {
                fragment.applyDeepLinkExtras(pickup);
            }
        }
    }
}
