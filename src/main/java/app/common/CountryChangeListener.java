/*
 * Holds the profile fragment and the country picked there. Confirming hands that country to
 * updateProfileCountry, and declining leaves the profile untouched because onNegativeClick is
 * empty.
 */
package app.common;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;

/**
 * Answer to "change the country?" on the profile screen of a user who already has addresses: yes
 * moves the profile to the chosen country, no keeps the current one.
 */
public final class CountryChangeListener implements AppDialogs.DialogActionListener {
    public final CreateProfileFragment fragment;
    /**
     * Captured when the listener is built, so the country applied is the one picked at that
     * moment.
     */
    public final ContrySpecificValidation country;

    public CountryChangeListener(CreateProfileFragment fragment, ContrySpecificValidation country) {
        this.fragment = fragment;
        this.country = country;
    }

    @Override
    public void onPositiveClick() {
        fragment.updateProfileCountry(country);
    }

    @Override
    public void onNegativeClick() {
    }
}
