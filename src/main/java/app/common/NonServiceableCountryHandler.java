/*
 * The two values are fixed at construction. Each selection recomputes the message's visibility
 * from scratch, so the last country tapped decides what shows.
 */
package app.common;

import android.view.View;
import android.widget.TextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.ContrySpecificValidation;

/**
 * The message of the non-serviceable country sheet as a country is tapped: when the sheet was
 * opened for an unserved location (showMessage), picking the current country again shows that it
 * is not delivered to; any other country hides the message.
 */
public final class NonServiceableCountryHandler implements AppDialogs.CountrySelectionListener {
    public final TextView tvMessage;
    public final boolean showMessage;

    public NonServiceableCountryHandler(TextView tvMessage, boolean showMessage) {
        this.tvMessage = tvMessage;
        this.showMessage = showMessage;
    }

    @Override
    public void onCountrySelected(ContrySpecificValidation country) {
        // A null country counts as not current and hides the message. The comparison ignores case,
        // so a stored key "xy" matches a country "XY".
        boolean currentCountry = country != null && AppPrefs.getInstance().getCountryKey().equalsIgnoreCase(country.getCountry());
        // With showMessage false, the message is hidden for every country, the current one
        // included.
        if (showMessage && currentCountry) {
            // The text is set on every show, so the view does not need to carry it beforehand.
            tvMessage.setText(R.string.sorry_we_dont_deliver_in_this_country);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }
}
