package app.common;

import android.util.Log;

public final class LogUtil {

    // Logs the three message parts as one warning under the given tag.
    public static void logWarning(int length, String key, String encodedKey,
                                  String exceptionMessage, String className) {
        StringBuilder builder = new StringBuilder(length);
        builder.append(key);
        builder.append(encodedKey);
        builder.append(exceptionMessage);

        Log.w(className, builder.toString());
    }
}
