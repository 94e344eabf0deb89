/*
 * Static helper that turns a flat varargs list of strings into a Bundle of string entries.
 */
package app.common;

import android.os.Bundle;

/**
 * Builds the string parameters of an analytics event from key, value pairs.
 */
public final class BundleBuilder {
    private BundleBuilder() {
    }

    /**
     * Arguments alternate key, value, key, value; an odd count throws IllegalArgumentException.
     */
    public static Bundle of(String... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keys and values must pair up: " + keysAndValues.length);
        }
        // Sized for the number of pairs: of("id", "7", "kind", "x") makes room for 2 and puts id=7
        // and kind=x. A repeated key keeps the later value.
        Bundle bundle = new Bundle(keysAndValues.length / 2);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
