/*
 * Observes two stages of resolving the device location on the home screen. Mode 0 takes a
 * geocoding result. If its country matches the stored country key, mode 0 refreshes the address
 * when none is saved or the saved one is stale: through a mode 1 observer for logged-in users, or
 * through a direct store lookup for guests. If another known country is detected and the switch
 * interval has passed, mode 0 logs the change and offers a country switch. Mode 1 takes the
 * address found for the location and shows it, or falls back to a store lookup at the same
 * coordinates.
 */
package app.common;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.concurrent.TimeUnit;

public final class HomeLocationObserver implements ChangeObserver {
    /**
     * 0 handles geocoding results. Any other value handles the address lookup result.
     */
    public final int mode;
    public final HomeFragment fragment;
    /**
     * Device location shared by both stages. Mode 1 reuses it for its fallback store lookup.
     */
    public final Location location;

    @Override
    public final void onChanged(Object object) {
        switch (mode) {
            case 0: {
                GeocodeResult geocodeResult = (GeocodeResult) object;
                // Geocoding results without an address are ignored.
                if (!CustomizationTextFormatter.isEmpty(geocodeResult.address)) {
                    // The geocoder names the country by its ISO short name; the current country is
                    // the one whose configuration carries that short name.
                    ContrySpecificValidation detectedCountry = AppUtils.findCountryByShortName(geocodeResult.countryShortName);
                    // Matches the detected country against the stored country key, ignoring case.
                    if (detectedCountry != null && detectedCountry.getCountry().equalsIgnoreCase(AppPrefs.getInstance().getCountryKey())) {
                        SavedAddress savedAddress = this.fragment.homeViewModel.getSavedAddress();
                        // Refreshes only when no address is saved, or when the saved time is older
                        // than the view model's validity period in hours.
                        if (savedAddress == null || AppUtils.isOlderThanHours(savedAddress.getTime(), this.fragment.homeViewModel.getAddressValidityHours())) {
                            if (AppPrefs.getInstance().isLoggedIn()) {
                                // Observes with this fragment as lifecycle owner, so the mode 1
                                // observer stops receiving results when the fragment's lifecycle
                                // ends.
                                this.fragment.homeViewModel.fetchAddressForLocation(this.location).observe(this.fragment, new HomeLocationObserver(this.fragment, this.location, 1));
                            } else {
                                // Guests skip the saved-address lookup and search for stores at
                                // the raw coordinates, with an empty string and zeros as the
                                // remaining arguments.
                                this.fragment.fetchStoreLocation(this.location.getLatitude(), this.location.getLongitude(), "", 0, 0);
                            }
                        }
                    } else if (detectedCountry != null
                            // The country prompt waits for the switch interval, in minutes, since
                            // the last country change.
                            && System.currentTimeMillis() - this.fragment.homeViewModel.getCountryChangeTime()
                            >= TimeUnit.MINUTES.toMillis(this.fragment.homeViewModel.getCountrySwitchInterval())) {
                        // Records the automatic detection with the user id and current country
                        // before showing the dialog.
                        HomeViewModel viewModel = this.fragment.homeViewModel;
                        viewModel.trackCountryChange(AppPrefs.getInstance().getUserId(), AppPrefs.getInstance().getCountryKey(),
                                "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
                        this.fragment.showChangeCountryDialog(detectedCountry, geocodeResult);
                    }
                }
                return;
            }

            default: {
                Address address = (Address) object;
                if (address != null) {
                    this.fragment.showSavedAddress(address, true);
                } else {
                    // With no address, falls back to the same coordinate-based store lookup that
                    // guests use.
                    this.fragment.fetchStoreLocation(this.location.getLatitude(), this.location.getLongitude(), "", 0, 0);
                }
                return;
            }
        }
    }

    public HomeLocationObserver(HomeFragment fragment, Location location, int mode){
        this.mode  = mode;
        this.fragment = fragment;
        this.location = location;
    }
}
