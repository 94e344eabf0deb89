/*
 * Compares the language saved in preferences with a given code, ignoring case, so "en" and "EN"
 * both match "En".
 */
package app.common;

/**
 * Checks against the app's current language ("En", "Ar"), as stored in the preferences.
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /**
     * Whether the app language is the given one; case is ignored.
     */
    public static boolean isLanguage(String language) {
        return AppPrefs.getInstance().getAppLanguage().equalsIgnoreCase(language);
    }
}
