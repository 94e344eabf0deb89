/*
 * Non-instantiable holder for the Operator interface only.
 */
package app.common;

/** RxJava 1's Observable, for its Operator type. */
public final class LegacyObservable {

  private LegacyObservable() {}

  /** Turns a downstream Subscriber (a Sink) into the Subscriber the upstream feeds. */
  public interface Operator {
    /**
     * Receives the downstream subscriber and returns the one upstream should feed; both are
     * untyped.
     */
    Object call(Object subscriber);
  }
}
