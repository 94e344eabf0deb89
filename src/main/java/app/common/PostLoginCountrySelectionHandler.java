/*
 * Runs each time a country is tapped. It compares the tapped country with the stored country key
 * and then sets the text and visibility of two TextViews. The flags and views are fixed when the
 * sheet builds the handler.
 */
package app.common;

import android.view.View;
import android.widget.TextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;

/**
 * Hints under the country grid of the change country sheet as a country is tapped: the message
 * view warns that leaving the current country clears the cart (not on the first run, when there is
 * no cart yet); for a signed-in user the second view says when the account has no profile in the
 * tapped country.
 */
public final class PostLoginCountrySelectionHandler implements AppDialogs.CountrySelectionListener {
    public final TextView tvMessage;
    public final boolean isPostLogin;
    public final boolean guestUser;
    public final boolean firstRun;
    public final TextView tvProfileNote;

    public PostLoginCountrySelectionHandler(TextView tvMessage, boolean isPostLogin, boolean guestUser, boolean firstRun, TextView tvProfileNote) {
        this.tvMessage = tvMessage;
        this.isPostLogin = isPostLogin;
        this.guestUser = guestUser;
        this.firstRun = firstRun;
        this.tvProfileNote = tvProfileNote;
    }

    @Override
    public void onCountrySelected(ContrySpecificValidation country) {
        // A null country, or one equal to the stored key ignoring case, counts as the same
        // country, and both hints are then hidden. The stored key is dereferenced, so it must be
        // set.
        boolean otherCountry = country != null && !AppPrefs.getInstance().getCountryKey().equalsIgnoreCase(country.getCountry());
        if (otherCountry && !firstRun) {
            tvMessage.setText(R.string.change_country_confirmation);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        // The profile note needs all four conditions: a different country, the post-login flow, a
        // user who is not a guest, and no profile for that country in the stored multi-profile
        // data.
        if (otherCountry && isPostLogin && !guestUser
                && AppUtils.findProfileByCountry(AppPrefs.getInstance().getMultiProfileData(), country.getCountry()) == null) {
            // Falls back to the country code when the full name is empty; e.g. code "XX" with an
            // empty full name shows "XX" in the note.
            String name = CustomizationTextFormatter.isEmpty(country.getFullCountryName()) ? country.getCountry() : country.getFullCountryName();
            tvProfileNote.setText(tvProfileNote.getContext().getString(R.string.no_profile_in_country, name));
            tvProfileNote.setVisibility(View.VISIBLE);
        } else {
            tvProfileNote.setVisibility(View.GONE);
        }
    }
}
