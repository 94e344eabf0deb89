/*
 * Receives one network outcome: the parsed value on success, the throwable otherwise.
 */
package app.common;

/** Instabug feature-requests' network listener: the parsed result, or the failure. */
public interface FeatureRequestListener<T> {

  void onSuccess(T result);

  void onError(Throwable error);
}
