/*
 * Adapts the AppDialogs country listener to the home fragment. Each confirmed country validation
 * is passed, together with the stored fragment, to the fragment class's static
 * handleCountryValidation.
 */
package app.common;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.ui.home.HardeesHomeFragment;

public final class HomeFragmentValidationListener implements AppDialogs.CountryListener {
    public final int type;
    public final HardeesHomeFragment fragment;

    public HomeFragmentValidationListener(HardeesHomeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onCountryConfirmed(ContrySpecificValidation contrySpecificValidation) {
        HardeesHomeFragment.handleCountryValidation(this.fragment, contrySpecificValidation);
    }
}
