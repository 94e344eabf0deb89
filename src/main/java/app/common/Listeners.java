/*
 * Namespace that holds only the empty marker interface Listener and cannot be instantiated.
 */
package app.common;

/** Listener types. */
public final class Listeners {

  private Listeners() {}

  /** A listener that has nothing to be told by default (see EmptyListener). */
  public interface Listener {
  }
}
