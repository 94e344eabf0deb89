/*
 * Puts two string pairs into a new Bundle; if key2 equals key1, the second value replaces the
 * first.
 */
package app.common;

import android.os.Bundle;

/**
 * Builds the parameters of an analytics event from key-value pairs.
 */
public final class EventBundlePairs {
    private EventBundlePairs() {
    }

    public static Bundle create(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
