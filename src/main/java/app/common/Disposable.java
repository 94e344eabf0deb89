/*
 * Declares releasing a resource and asking whether it was released.
 */
package app.common;

/** RxJava's disposables.Disposable: a resource or subscription that can be released once. */
public interface Disposable {

  void dispose();

  boolean isDisposed();
}
