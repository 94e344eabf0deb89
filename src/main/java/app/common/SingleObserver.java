/*
 * Four callbacks; onSubscribe hands over the Disposable the observer can cancel with.
 */
package app.common;

/** RxJava's observer of a single-value source: its subscription, the value, then completion or an error. */
public interface SingleObserver<T> {

  void onSubscribe(Disposable disposable);

  void onNext(T value);

  void onComplete();

  void onError(Throwable error);
}
