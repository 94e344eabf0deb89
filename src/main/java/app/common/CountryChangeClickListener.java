/*
 * Handles the confirm tap in a country picker bottom sheet. It closes the sheet first, then passes
 * the adapter's selected country to the callback if that country differs from the stored country
 * key or if sameCountry forces it. A confirmed change may log an analytics event and always
 * records the change time in preferences. With no selection, or with an unchanged country, the
 * callback receives null only when notifyOnNoChange is set.
 */
package app.common;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.me.App;
import com.sydevan.me.ui.adapter.ChangeCountryPostLoginAdapter;

public final class CountryChangeClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final ChangeCountryPostLoginAdapter adapter;
    public final boolean sameCountry;
    public final boolean logPurge;
    public final AppDialogs.CountryListener callback;
    public final boolean notifyOnNoChange;

    public CountryChangeClickListener(BottomSheetDialog dialog, ChangeCountryPostLoginAdapter adapter, boolean sameCountry, boolean logPurge, AppDialogs.CountryListener callback, boolean notifyOnNoChange) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.sameCountry = sameCountry;
        this.logPurge = logPurge;
        this.callback = callback;
        this.notifyOnNoChange = notifyOnNoChange;
    }

    @Override
    public void onClick(View view) {
        final BottomSheetDialog dialog = this.dialog;
        final ChangeCountryPostLoginAdapter adapter = this.adapter;
        final boolean sameCountry = this.sameCountry;
        final boolean logPurge = this.logPurge;
        final AppDialogs.CountryListener callback = this.callback;
        final boolean notifyOnNoChange = this.notifyOnNoChange;

        dialog.dismiss();
        String str = "cartPurge";
        if (adapter != null && adapter.selectedCountry != null) {
            // The comparison ignores case, so a key that differs only in letter case counts as the
            // same country. With sameCountry true, even a matching country is confirmed.
            if (!AppPrefs.getInstance().getCountryKey().equalsIgnoreCase(adapter.selectedCountry.getCountry()) || sameCountry) {
                if (logPurge) {
                    Bundle bundle = BundleBuilder.of("EventCategory", str, "EventLabel", "switchedCountry");
                    App.instance.firebaseAnalytics.zza(str, bundle);
                }
                AppPrefs appPrefs = AppPrefs.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                // The time is stored before the callback runs, so CHANGE_COUNTRY_TIME is already
                // updated when the callback executes.
                PrefsUtils.putLong(appPrefs.prefs, "CHANGE_COUNTRY_TIME", currentTimeMillis);
                callback.onCountryConfirmed(adapter.selectedCountry);
            } else if (notifyOnNoChange) {
                callback.onCountryConfirmed(null);
            }
        } else if (notifyOnNoChange) {
            callback.onCountryConfirmed(null);
        }
    }
}
