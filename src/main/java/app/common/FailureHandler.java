/*
 * Holds, unchanged, the listener that a failed request is reported to; it is typed only as Object.
 */
package app.common;

/**
 * Where a screen's Google Play services request reports that it failed; callback is the
 * screen's listener (CallbackDispatcher3 kind 15).
 */
public final class FailureHandler {
    public final Object callback;

    public FailureHandler(Object callback) {
        this.callback = callback;
    }
}
