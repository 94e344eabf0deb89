/*
 * Base for subscribers: subclasses supply the three callbacks. Unsubscribing only sets a volatile
 * flag that isUnsubscribed reads from any thread; nothing here stops delivery.
 */
package app.common;

/** RxJava 1's Subscriber: receives values, then completion or an error, until it unsubscribes. */
public abstract class Sink<T> implements Subscription {

  private volatile boolean unsubscribed;

  public abstract void onNext(T value);

  public abstract void onError(Throwable error);

  public abstract void onCompleted();

  @Override
  public void unsubscribe() {
    unsubscribed = true;
  }

  @Override
  public boolean isUnsubscribed() {
    return unsubscribed;
  }
}
