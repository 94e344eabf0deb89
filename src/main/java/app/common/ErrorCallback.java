/*
 * Callback that receives the exception from a failed operation.
 */
package app.common;

public interface ErrorCallback {

    void onError(Exception exception);
}
