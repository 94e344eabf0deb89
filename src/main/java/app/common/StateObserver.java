/*
 * Routes one LiveData stream of the location screen into the fragment, the branch fixed by the
 * kind given at construction. Every branch reads and writes the fragment's and its view model's
 * fields directly, so those must be set before the observer is first notified. A registered
 * address closes the address sheet and is passed to the host; the country and home-data branches
 * only set pendingCountryIndex for later use.
 */
package app.common;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import java.util.List;

/**
 * Observer of the delivery map screen; the constructor's kind says what it receives:
 * 0, the address just registered: handed to the host, and the saved addresses are to be fetched
 * again;
 * 1, an address the view model found incomplete (an Event of FALSE): the user is told;
 * 2, the countries the app serves: the screen notes which one the address starts out in;
 * 3, the home data loaded: the same note, and the order-mode buttons follow the new config.
 */
public final class StateObserver implements ChangeObserver<Object> {
    public final LocationFragment fragment;
    /**
     * Chooses the branch in onChanged; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int kind;

    public StateObserver(LocationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // A null address is ignored, so a cleared value never reaches the host.
                if (value != null) {
                    onAddressRegistered((Address) value);
                }
                return;
            case 1: {
                Event<Boolean> event = (Event<Boolean>) value;
                // Only an unhandled event whose data is not TRUE is reported, so FALSE and null
                // data both count as incomplete; an Event of TRUE shows nothing.
                if (event != null && !event.isAlreadyHandled() && !Boolean.TRUE.equals(event.getData())) {
                    fragment.hideLoading();
                    String message = fragment.viewModel.getEmptyMapLocationError();
                    // Falls back to the generic error string when the view model gives a null or
                    // empty message.
                    fragment.showError(TextUtils.isEmpty(message) ? fragment.getString(R.string.txt_something_went_wrong) : message);
                }
                return;
            }
            case 2: {
                List<ContrySpecificValidation> countries = (List<ContrySpecificValidation>) value;
                String current = fragment.viewModel.getCountryCode();
                // Reset first, so -1 remains when the list is null or no country matches.
                fragment.pendingCountryIndex = -1;
                // There is no break, so when several countries match the code ignoring case the
                // last index wins; e.g. codes ae, SA, AE with current AE give 2. Null entries and
                // null country codes are skipped.
                for (int i = 0; countries != null && i < countries.size(); i++) {
                    if (countries.get(i) != null && countries.get(i).getCountry() != null
                            && countries.get(i).getCountry().equalsIgnoreCase(current)) {
                        fragment.pendingCountryIndex = i;
                    }
                }
                return;
            }
            default:
                // Takes the index the view model already resolved instead of searching a list.
                fragment.pendingCountryIndex = fragment.viewModel.getSelectedCountryIndex();
                // The buttons belong to the view, so nothing is updated while it does not exist.
                if (fragment.getView() != null) {
                    fragment.updateOrderModeButtons();
                }
        }
    }

    /**
     * The backend took the new address: the sheet closes and the host gets it for the checkout,
     * the cart or the home.
     */
    public void onAddressRegistered(Address address) {
        AddressViewModel viewModel = fragment.viewModel;
        // The saved addresses are fetched again at the next chance, so the new one joins them.
        viewModel.dataHolder.repository.prefs.setAddressApiStatus(Result.Status.FAILURE);
        Fragment sheet = fragment.addressSheet;
        // Only a sheet that is still added is dismissed; dismissAllowingStateLoss closes it even
        // after the fragment's state is saved.
        if (sheet != null && sheet.isAdded()) {
            fragment.addressSheet.dismissAllowingStateLoss();
        }
        AppPrefs.getInstance().setStatesJson("");
        fragment.hideLoading();
        // For checkout the address is passed on only when its pickup branch and store equal the
        // selected ones, with two nulls counting as equal; otherwise the host is told the store
        // changed.
        if (fragment.isForCheckout) {
            if (TextUtils.equals(address.pickupBranchId, viewModel.getSelectedBranchId())
                    && TextUtils.equals(address.storeId, viewModel.getSelectedStoreId())) {
                fragment.host.onCheckoutAddressSelected(address);
            } else {
                fragment.host.onStoreChanged();
            }
        } else if (fragment.isForCart) {
            fragment.host.onCartAddressSelected(address, fragment.deal);
        } else {
            // Outside checkout and cart this screen is popped before the host receives the
            // address.
            fragment.host.popFragment();
            fragment.host.onAddressSelected(address, fragment.deal);
        }
    }
}
