/*
 * Keeps the name of the screen a view model serves and reports views of it to two analytics
 * services. trackScreen stores the name and sends a "Screen Viewed" event; register later sends a
 * Firebase "screen_view" with that stored name. Call trackScreen before register, or screen_name
 * goes out as null. It also reads the selected country from AppPrefs and forwards country changes
 * to CartController.logEvent.
 */
package app.common;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;

import java.util.HashMap;

/**
 * Base of the screens' view models: it knows which screen it serves and reports that screen to
 * analytics.
 */
public abstract class BaseViewModel extends ViewModel {
    /**
     * Set only by trackScreen; read by register and getScreenName.
     */
    private String screenName;

    /**
     * Records the screen now shown (for example "Home") and logs a "Screen Viewed" event for it.
     */
    public void trackScreen(String screenName) {
        this.screenName = screenName;
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ScreenName", screenName);
        App.analytics.trackEvent("Screen Viewed", properties);
    }

    /**
     * Logs the screen view with the class that shows it; the class defaults to the activity's.
     */
    public void register(Activity activity, String screenClass) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        // activity is read only when screenClass is null; for example, a null screenClass from a
        // MainActivity logs "MainActivity", and activity must then be non-null.
        params.putString("screen_class", screenClass != null ? screenClass : activity.getClass().getSimpleName());
        App.firebaseAnalytics.logEvent("screen_view", params);
    }

    /**
     * The country the app is ordering in now.
     */
    public String getSelectedCountry() {
        return AppPrefs.getInstance().getCountryKey();
    }

    /**
     * Logs a "ChangeCountry" event: the country left and the one chosen, under the category and
     * action of the place where it happened; skipAction leaves the action out.
     */
    public void trackCountryChange(String defaultCountry, String selectedCountry, String category, String action,
                                   boolean skipAction) {
        CartController.logEvent("ChangeCountry", category, action, defaultCountry, selectedCountry, skipAction);
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Public, so that the screens that keep view models in their store can clear the one they
     * replace.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }
}
