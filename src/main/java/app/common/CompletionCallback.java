/*
 * Declares a callback with a single no-argument completion method.
 */
package app.common;

public interface CompletionCallback {
    void onComplete();
}
