/*
 * Runnable that sets a text view to the set_phone_with_code string, formatted with a country code
 * and the phone number of one profile in a list.
 */
package app.common;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.MultiProfileData;

import java.util.List;

public final class PhoneLabelUpdater implements Runnable {
    public final AppCompatTextView phoneLabel;
    public final String countryCode;
    public final List profiles;
    public final int index;

    public PhoneLabelUpdater(AppCompatTextView phoneLabel, String countryCode, List profiles, int index) {
        this.phoneLabel = phoneLabel;
        this.countryCode = countryCode;
        this.profiles = profiles;
        this.index = index;
    }

    @Override
    public final void run() {
        // index must fall within profiles, or get throws IndexOutOfBoundsException. The format
        // receives the code first and the number second.
        phoneLabel.setText(String.format(ResourceProvider.getInstance().getString(R.string.set_phone_with_code), countryCode,
                ((MultiProfileData) profiles.get(index)).getPhoneNumber()));
    }
}
