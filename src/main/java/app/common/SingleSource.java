/*
 * One method, so a source can be written as a lambda taking its observer.
 */
package app.common;

/** RxJava's SingleSource: something a SingleObserver subscribes to. */
public interface SingleSource<T> {

  void subscribe(SingleObserver<T> observer);
}
