/*
 * Contract for cancelling a link and asking whether it is cancelled.
 */
package app.common;

/** RxJava 1's Subscription: the link between a source and a subscriber, which can be cut. */
public interface Subscription {

  void unsubscribe();

  boolean isUnsubscribed();
}
