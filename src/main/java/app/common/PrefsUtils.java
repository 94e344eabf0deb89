/*
 * Static helpers that each write one long or int through their own editor. apply() updates the
 * in-memory values at once and writes to disk in the background, without returning a result.
 */
package app.common;

import android.content.SharedPreferences;

/**
 * Single-value preference writes, applied asynchronously.
 */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
