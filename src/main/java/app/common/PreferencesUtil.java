package app.common;

import android.content.SharedPreferences;

public final class PreferencesUtil {
    /** Calling with null preferences will throw an NPE */
    public static void saveBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply() commits to memory at once and writes to disk asynchronously.
        preferences.edit().putBoolean(key, value).apply();
    }
}
