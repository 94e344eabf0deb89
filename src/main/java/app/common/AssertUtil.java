/*
 * Routes every assertion through GeoUtils.checkInternal, with the message as the only argument of
 * a "%s" template.
 */
package app.common;

/**
 * Internal-consistency checks of the Firestore copies.
 */
public final class AssertUtil {
    private AssertUtil() {
    }

    /**
     * Throws an AssertionError ("INTERNAL ASSERTION FAILED: message") when the condition is false.
     */
    public static void hardAssert(boolean condition, String message) {
        GeoUtils.checkInternal(condition, "%s", message);
    }
}
