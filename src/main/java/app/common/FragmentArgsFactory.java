/*
 * Puts two boolean pairs into a new Bundle; if the keys are equal, only the second value remains.
 */
package app.common;

import android.os.Bundle;

/**
 * Builds a fragment's arguments from flag pairs.
 */
public final class FragmentArgsFactory {
    private FragmentArgsFactory() {
    }

    public static Bundle createBundle(String key1, boolean value1, String key2, boolean value2) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key1, value1);
        bundle.putBoolean(key2, value2);
        return bundle;
    }
}
