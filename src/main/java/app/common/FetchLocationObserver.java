/*
 * Handles a location check for either home fragment type; each constructor sets exactly one of the
 * two fragment fields and leaves the other null. On success it clears the stored failure and, when
 * no address is settled, asks the fragment to resolve the coordinates. On failure it stores the
 * failure. If the address text is empty, it first looks the address up from the coordinates and
 * lets ObserverCallback show the failure; otherwise the dialog opens at once.
 */
package app.common;

import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Gets the backend's answer on whether the home's location (its address text and coordinates) is
 * served. Served but not yet settled on an address or store: the user is asked to confirm it. Not
 * served: the failure is kept, and shown with the location's address. Serves both home screens.
 */
public final class FetchLocationObserver implements ChangeObserver<Result<LocationValidator>> {
    /**
     * Null when the second constructor was used; every branch picks whichever field is set.
     */
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final String address;
    public final double latitude;
    public final double longitude;

    public FetchLocationObserver(HomeFragment fragment, String address, double latitude, double longitude) {
        this.fragment = fragment;
        this.hardees = null;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public FetchLocationObserver(HardeesHomeFragment hardees, String address, double latitude, double longitude) {
        this.fragment = null;
        this.hardees = hardees;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onChanged(Result<LocationValidator> result) {
        // A result that arrives after the fragment's view is gone is dropped, so no UI is touched.
        if (result == null || (hardees != null ? hardees.getView() : fragment.getView()) == null) {
            return;
        }
        HomeViewModel homeViewModel = hardees != null ? hardees.homeViewModel : fragment.homeViewModel;
        if (result.isSuccessful()) {
            SavedAddress savedAddress = homeViewModel.getSavedAddress();
            // A confirmed map location (type 3) has neither an address nor a store yet.
            boolean unsettled = savedAddress == null || savedAddress.getDeliveryType() == 3;
            if (hardees != null) {
                // Clears the failure kept from an earlier check, now that the location is served.
                hardees.lastFailure = null;
                if (unsettled) {
                    // The two fragment types are called with different flag arguments, false here
                    // and true below.
                    hardees.loadAddressOrPrompt(latitude, longitude, address, false, null);
                }
            } else {
                fragment.failureResponse = null;
                if (unsettled) {
                    fragment.lookupAddress(latitude, longitude, address, true, null);
                }
            }
            return;
        }
        FailureResponse failure = result.getFailureResponse();
        if (hardees != null) {
            hardees.lastFailure = failure;
        } else {
            fragment.failureResponse = failure;
        }
        // With no address text, the failure dialog would lack an address, so one is looked up from
        // the coordinates first.
        if (CustomizationTextFormatter.isEmpty(address)) {
            // Observing with the view's lifecycle owner removes the observer when the view is
            // destroyed.
            homeViewModel.fetchAddressByLatLng(latitude, longitude).observe(
                    hardees != null ? hardees.getViewLifecycleOwner() : fragment.getViewLifecycleOwner(),
                    hardees != null ? new ObserverCallback(hardees, failure) : new ObserverCallback(fragment, failure));
        } else if (hardees != null) {
            hardees.showFailureDialog(address, failure);
        } else {
            fragment.showPromoDialog(address, failure);
        }
    }
}
