/*
 * Passes the stored fragment and the chosen validation to HomeFragment's static
 * applyCountryValidation. onCountryConfirmed treats every kind alike.
 */
package app.common;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Takes the country chosen in one of the home's country sheets to the home, which switches to it.
 * kind tells which sheet it was: 0 the side menu's, 1 the prompt shown away from the current
 * country, 2 the one offered where the order mode is picked.
 */
public final class CountryChangeCallback implements AppDialogs.CountryListener {
    public final HomeFragment fragment;
    public final int kind;

    public CountryChangeCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCountryConfirmed(ContrySpecificValidation validation) {
        // A null validation is passed on unchanged.
        HomeFragment.applyCountryValidation(fragment, validation);
    }
}
