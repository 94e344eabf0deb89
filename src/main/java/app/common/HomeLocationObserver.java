package app.common;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.ui.home.HomeFragment;

public final class HomeLocationObserver implements ChangeObserver {
    public final int mode;
    public final HomeFragment fragment;
    public final Location location;

    @Override
    public final void onChanged(Object object) {
        switch (mode) {
            case 0: {
                GeocodeResult geocodeResult = (GeocodeResult) object;
                // Geocodes with no address are ignored.
                if (!CustomizationTextFormatter.isEmpty(geocodeResult.address)) {
                    if (geocodeResult.countryCode.equalsIgnoreCase(PrefManager.getInstance().getCountryCode())) {
                        SavedAddress savedAddress = this.fragment.viewModel.getSavedAddress();
                        // Looks up the address again only when none is saved or the saved one has
                        // expired.
                        if (savedAddress == null || AppUtils.isExpired(savedAddress.getTime(), this.fragment.viewModel.getAddressValidity())) {
                            if (this.fragment.viewModel.isLoggedIn()) {
                                // Logged-in users match against saved addresses first; the
                                // observer in mode 1 falls back to fetching by coordinates.
                                this.fragment.viewModel.findAddress(this.location).observe(this.fragment, new HomeLocationObserver(this.fragment, this.location, 1));
                            } else {
                                this.fragment.fetchAddress(this.location.getLatitude(), this.location.getLongitude(), "", 0, 0);
                            }
                        }
                    } else if (AppUtils.getCountryConfig(geocodeResult.countryCode) != null
                            && AppUtils.isExpired(this.fragment.viewModel.getCountryPromptTime(), this.fragment.viewModel.getCountryPromptInterval())) {
                        HomeViewModel viewModel = this.fragment.viewModel;
                        // The event logs the current country from preferences, not the detected
                        // one.
                        viewModel.logCountryEvent(viewModel.getUserId(), AppUtils.getCountryConfig(PrefManager.getInstance().getCountryCode()).getCountry(),
                                "ChangeCountryDialogOnHome", "LocationAutoDetected", false);
                        this.fragment.showChangeCountryDialog(AppUtils.getCountryConfig(geocodeResult.countryCode), geocodeResult);
                    }
                }
                return;
            }

            default: {
                Address address = (Address) object;
                // A null result means no saved address matched, so the address is fetched from the
                // coordinates.
                if (address != null) {
                    this.fragment.selectAddress(address, true);
                } else {
                    this.fragment.fetchAddress(this.location.getLatitude(), this.location.getLongitude(), "", 0, 0);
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
