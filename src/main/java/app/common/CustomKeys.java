/*
 * Holds the current keys in a plain HashMap and offers sanitize, which bounds each key or value
 * before it is stored.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom keys Crashlytics attaches to the coming crash reports (the library's UserMetadata);
 * writers hold this object's lock while they change keys.
 */
public final class CustomKeys {
    private static final int MAX_ATTRIBUTE_SIZE = 1024;

    public final Map<String, String> keys = new HashMap<>();

    /**
     * Trims the text and cuts it to 1024 characters; null stays null.
     */
    public static String sanitize(String input) {
        if (input != null) {
            input = input.trim();
            // Trimming comes first, so the limit counts characters after whitespace is removed.
            // For example, 1030 characters that include 10 surrounding spaces become 1020 and are
            // not cut.
            if (input.length() > MAX_ATTRIBUTE_SIZE) {
                input = input.substring(0, MAX_ATTRIBUTE_SIZE);
            }
        }
        return input;
    }
}
