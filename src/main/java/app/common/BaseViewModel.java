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
        params.putString("screen_class", screenClass != null ? screenClass : activity.getClass().getSimpleName());
        App.firebaseAnalytics.logEvent("screen_view", params);
    }

    public String getScreenName() {
        return screenName;
    }
}
