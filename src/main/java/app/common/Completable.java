/*
 * A source that only completes or fails. subscribe rejects a null observer, then hands the work to
 * subclasses.
 */
package app.common;

/** RxJava's Completable: a source that only completes or fails; subscribe runs subscribeActual. */
public abstract class Completable {

  public final void subscribe(CompletionObserver observer) {
    // Null is rejected here, so subclass subscribeActual implementations can assume a non-null
    // observer.
    if (observer == null) {
      throw new NullPointerException("observer is null");
    }
    subscribeActual(observer);
  }

  public abstract void subscribeActual(CompletionObserver observer);
}
