/*
 * Receives the store lookup for a deep link on whichever home fragment the constructor set. After
 * loading is hidden, a failed or empty result goes to the screen's failure handling. Otherwise the
 * store and the fragment's own deep-link data go to the store dialog when fromPage is set, or to
 * the direct store load when it is not.
 */
package app.common;

import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Gets the store a deep link names. A link from a page only shows the store's dialog; a scanned
 * QR code makes the store the one ordered from at once. Serves both home screens.
 */
public final class StoreSelectObserver implements ChangeObserver<Result<Store>> {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final boolean fromPage;

    public StoreSelectObserver(HomeFragment fragment, boolean fromPage) {
        this.fragment = fragment;
        this.hardees = null;
        this.fromPage = fromPage;
    }

    public StoreSelectObserver(HardeesHomeFragment hardees, boolean fromPage) {
        this.fragment = null;
        this.hardees = hardees;
        this.fromPage = fromPage;
    }

    @Override
    public void onChanged(Result<Store> result) {
        BaseFragment screen = hardees != null ? hardees : fragment;
        screen.hideLoading();
        // A null result or a missing view stops here; loading was already hidden.
        if (result == null || screen.getView() == null) {
            return;
        }
        // A successful answer without a store is handled as a failure too.
        if (!result.isSuccessful() || result.getData() == null) {
            screen.handleFailure(result.getFailureResponse());
            return;
        }
        Store store = result.getData();
        if (hardees != null) {
            if (fromPage) {
                // The deep-link data is read from the fragment now, not captured at construction.
                HardeesHomeFragment.showDeepLinkDialog(hardees, true, hardees.deepLinkData, store);
            } else {
                HardeesHomeFragment.loadStoreWidgets(hardees, true, hardees.deepLinkData, store, true);
            }
        } else if (fromPage) {
            HomeFragment.showStoreLocationDialog(fragment, true, fragment.deepLinkPickupData, store);
        } else {
            HomeFragment.loadStoreData(fragment, true, fragment.deepLinkPickupData, store, true);
        }
    }
}
