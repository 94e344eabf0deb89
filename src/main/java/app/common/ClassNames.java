/*
 * Appends the listener's runtime class to the builder and returns the builder's entire text, not
 * only the appended part.
 */
package app.common;

public final class ClassNames {
    public static String classNameOf(com.clevertap.android.sdk.pushnotification.a listener, StringBuilder s) {
        s.append(listener.getClass());
        return s.toString();
    }
}
