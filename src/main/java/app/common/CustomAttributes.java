/*
 * Copies the given map into a new HashMap, so later changes to the caller's map do not reach it; a
 * null map throws.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of custom keys and values to hand to Crashlytics in one call (the library's
 * CustomKeysAndValues).
 */
public final class CustomAttributes {
    public final Map<String, String> keysAndValues;

    public CustomAttributes(Map<String, String> keysAndValues) {
        this.keysAndValues = new HashMap<>(keysAndValues);
    }
}
