/*
 * One-method contract for stopping work that is under way.
 */
package app.common;

/** Work that can be cancelled (see CancelClickListener). */
public interface Cancellable {

  void cancel();
}
