/*
 * Reacts to geocoding results and saved-address lookups for the second home, and decides whether
 * to fill the location widgets, look for a nearby saved address or offer a country switch. Kind 2
 * instances are created only by this class, which chains the saved-address lookup after a geocode
 * that falls in the current country. Each path first checks that the fragment still has a view,
 * because answers can arrive after the view is gone.
 */
package app.common;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.ui.home.HardeesHomeFragment;

import java.util.concurrent.TimeUnit;

/**
 * What the second home learns about the device's location; the constructor's kind says what it
 * receives:
 * 0 and 1, the address the location geocoded to (from the home's own location fix, or from the
 * first fix at start): inside the current country a home with no fresh address gets one for the
 * location (a saved address nearby for a signed-in user, else the location itself); in another
 * served country the user is offered to switch once the switch interval has passed;
 * 2, the saved address found near the location, or null: it is shown, or the location itself is.
 */
public final class LocationAddressObserver implements ChangeObserver<Object> {
    public final HardeesHomeFragment fragment;
    public final Location location;
    public final int kind;

    public LocationAddressObserver(HardeesHomeFragment fragment, Location location, int kind) {
        this.fragment = fragment;
        this.location = location;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (fragment.getView() == null) {
            return;
        }
        // A kind 2 value is an Address or null, never a GeocodeResult, so it must be handled
        // before the cast below.
        if (kind == 2) {
            Address address = (Address) value;
            if (address != null) {
                fragment.bindAddress(address, true);
            } else {
                // No saved address was found near the fix, so the widgets load from the raw
                // coordinates with empty address text and zero for the two trailing arguments.
                fragment.loadLocationWidgets(location.getLatitude(), location.getLongitude(), "", 0, 0);
            }
            return;
        }
        GeocodeResult geocodeResult = (GeocodeResult) value;
        // An empty geocoded address gives nothing to show or compare, so the event is dropped.
        if (geocodeResult == null || CustomizationTextFormatter.isEmpty(geocodeResult.address)) {
            return;
        }
        HomeViewModel viewModel = fragment.homeViewModel;
        ContrySpecificValidation detectedCountry = AppUtils.findCountryByShortName(geocodeResult.countryShortName);
        // A country code the app does not serve yields null, and then neither the address nor the
        // switch offer is touched.
        if (detectedCountry == null) {
            return;
        }
        // A case-insensitive match with the stored country key decides between refreshing the
        // address and offering a country switch.
        if (detectedCountry.getCountry().equalsIgnoreCase(AppPrefs.getInstance().getCountryKey())) {
            SavedAddress savedAddress = viewModel.getSavedAddress();
            // Refreshes only when no address is saved or the saved one has expired. Example: with
            // a validity of 24 hours, an address saved 30 hours ago triggers a lookup, and one
            // saved 2 hours ago does nothing.
            if (savedAddress == null || AppUtils.isOlderThanHours(savedAddress.getTime(), viewModel.getAddressValidityHours())) {
                if (AppPrefs.getInstance().isLoggedIn()) {
                    // The lookup is observed by a new kind 2 instance with the same location, so
                    // its answer reaches the branch above; the observation is bound to the
                    // fragment's lifecycle.
                    viewModel.fetchAddressForLocation(location).observe(fragment, new LocationAddressObserver(fragment, location, 2));
                } else {
                    fragment.loadLocationWidgets(location.getLatitude(), location.getLongitude(), geocodeResult.address, 0, 0);
                }
            }
        } else if (System.currentTimeMillis() - viewModel.getCountryChangeTime()
                >= TimeUnit.MINUTES.toMillis(viewModel.getCountrySwitchInterval())) {
            // Reached only when the last change is at least the switch interval old, with the
            // interval in minutes converted to milliseconds. Example: with an interval of 30 and
            // the last change 10 minutes ago, nothing happens. The offer is tracked before the
            // dialog opens.
            viewModel.trackCountryChange(AppPrefs.getInstance().getCountryKey(), detectedCountry.getCountry(),
                    "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
            fragment.showChangeCountryDialog(detectedCountry, geocodeResult);
        }
    }
}
