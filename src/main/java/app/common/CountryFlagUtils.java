/*
 * Looks up the flag file name for a country code, using the stored country key, and sets that flag
 * on the autocomplete view.
 */
package app.common;

import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;

public final class CountryFlagUtils {
    public static void applyCountryFlag(AppPrefs appPrefs, String code, KFCAutoCompleteView view){
        String countryFlag = AppUtils.getCountryFlagFileName(code,appPrefs.getCountryKey());
        view.setCountryFlag(countryFlag);
    }
}
