package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Result;

/**
 * The app's preferences: the user's country, language and menu, and the settings the
 * configuration writes per country.
 */
public class AppPrefs {
    public static final String PREFS_NAME = "app_prefs";
    /**
     * The country, language and menu the app starts with, until the configuration or the user
     * sets them.
     */
    public static final String DEFAULT_COUNTRY = "AE";
    public static final String DEFAULT_LANGUAGE = "En";
    public static final int DEFAULT_MENU_ID = 1;

    private static AppPrefs instance;

    public final SharedPreferences prefs;
    /**
     * The same store as prefs, under the name some callers use.
     */
    public final SharedPreferences preferences;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences = prefs;
    }

    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs(App.context);
        }
        return instance;
    }

    public String getAppLanguage() {
        return prefs.getString("appLanguage", DEFAULT_LANGUAGE);
    }

    public String getCountryKey() {
        return prefs.getString("country", DEFAULT_COUNTRY);
    }

    public int getMenuId() {
        return prefs.getInt("menuId", DEFAULT_MENU_ID);
    }

    public int getMenuTempId() {
        return prefs.getInt("menuTempId", DEFAULT_MENU_ID);
    }

    public void setAddressApiStatus(Result.Status status) {
        prefs.edit().putString("address_apip_status", status.name()).apply();
    }
}
