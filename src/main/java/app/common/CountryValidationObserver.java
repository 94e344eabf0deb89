/*
 * Serves two fragment types: exactly one of fragment and hardees is set, and onChanged picks its
 * target by checking hardees. Results that arrive after the target has lost its view are dropped.
 * Otherwise onChanged chooses between offering a country switch and showing the address. When
 * autoDetected is set, the validation given at construction decides; otherwise the country comes
 * from the geocoder's short name.
 */
package app.common;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Gets the address the device's location resolved to, and checks the country it lies in: a
 * country found by the location's polygon (autoDetected) or named by the geocoder that is served
 * but is not the current one brings up the offer to switch; in the current country the address
 * is shown on the home's bar. Serves both home screens.
 */
public final class CountryValidationObserver implements ChangeObserver<GeocodeResult> {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final boolean autoDetected;
    public final ContrySpecificValidation validation;

    public CountryValidationObserver(HomeFragment fragment, boolean autoDetected, ContrySpecificValidation validation) {
        this.fragment = fragment;
        this.hardees = null;
        this.autoDetected = autoDetected;
        this.validation = validation;
    }

    public CountryValidationObserver(HardeesHomeFragment hardees, boolean autoDetected, ContrySpecificValidation validation) {
        this.fragment = null;
        this.hardees = hardees;
        this.autoDetected = autoDetected;
        this.validation = validation;
    }

    @Override
    public void onChanged(GeocodeResult result) {
        // This check happens before any field of the fragment, such as tvAdress, is touched.
        if ((hardees != null ? hardees.getView() : fragment.getView()) == null) {
            return;
        }
        // An auto-detected, non-null validation skips the result checks, so result may be passed
        // on as null. autoDetected with a null validation falls back to the geocoder path.
        ContrySpecificValidation country = autoDetected ? validation : null;
        if (country == null) {
            if (result == null || CustomizationTextFormatter.isEmpty(result.address)) {
                return;
            }
            country = AppUtils.findCountryByShortName(result.countryShortName);
            // A geocoded country equal to the current key, ignoring case, is cleared, so the
            // address is shown instead of a switch offer.
            if (country != null && country.getCountry().equalsIgnoreCase(AppPrefs.getInstance().getCountryKey())) {
                country = null;
            }
        }
        if (country != null) {
            if (hardees != null) {
                hardees.showChangeCountryDialog(country, result);
            } else {
                fragment.showChangeCountryDialog(country, result);
            }
        } else if (hardees != null) {
            // Reached only with a non-null result and a non-empty address, because every
            // auto-detected branch has a country and goes to the dialog.
            hardees.tvAdress.setText(result.address);
        } else {
            fragment.tvAdress.setText(result.address);
        }
    }
}
