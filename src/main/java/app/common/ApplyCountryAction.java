/*
 * Links a confirmation dialog to the add-number screen: the dialog calls one of the two methods,
 * and only the positive one reaches the fragment, passing the country captured when the action was
 * built.
 */
package app.common;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;

/**
 * Answer to "change the country?" on the add-number screen: yes applies the chosen country, no
 * keeps the current one.
 */
public final class ApplyCountryAction implements AppDialogs.DialogActionListener {
    public final AddNumberFragment fragment;
    public final ContrySpecificValidation country;

    public ApplyCountryAction(AddNumberFragment fragment, ContrySpecificValidation country) {
        this.fragment = fragment;
        this.country = country;
    }

    @Override
    public void onPositiveClick() {
        fragment.applyCountry(country);
    }

    @Override
    public void onNegativeClick() {
    }
}
