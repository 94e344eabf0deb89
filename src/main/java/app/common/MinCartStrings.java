/*
 * A static-only helper that reads a preference and falls back to a bundled resource string.
 */
package app.common;

import android.content.SharedPreferences;

/**
 * Texts the backend can override per country: the value stored under a preference key, or the
 * bundled string when none is stored.
 */
public final class MinCartStrings {
    private MinCartStrings() {
    }

    public static String get(int defaultRes, SharedPreferences prefs, String key) {
        // The default is resolved on every call, even when a stored value exists. Any stored
        // string, an empty one included, is returned in its place.
        return prefs.getString(key, ResourceProvider.getInstance().getString(defaultRes));
    }
}
