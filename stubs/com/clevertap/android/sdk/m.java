package com.clevertap.android.sdk;

import android.util.Log;

/**
 * Stand-in for CleverTap's Logger under its R8-shortened name m (CleverTap's SDK is not served):
 * verbose log lines tagged CleverTap, b without and c with a throwable.
 */
public final class m {
    private static final String TAG = "CleverTap";

    private m() {
    }

    /**
     * Logs at every level, unlike CleverTap's logger, which checks its debug level first.
     */
    public static void b(String suffix, String message) {
        Log.v(TAG + ":" + suffix, message);
    }

    public static void c(String suffix, String message, Throwable throwable) {
        Log.v(TAG + ":" + suffix, message, throwable);
    }
}
