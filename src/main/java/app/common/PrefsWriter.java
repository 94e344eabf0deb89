/*
 * The String and boolean counterparts of PrefsUtils. Each call opens and applies its own editor,
 * so several calls make several separate writes.
 */
package app.common;

import android.content.SharedPreferences;

/**
 * Writes one preference value.
 */
public final class PrefsWriter {
    private PrefsWriter() {
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
