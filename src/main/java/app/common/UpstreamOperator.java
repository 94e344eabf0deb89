package app.common;

import io.reactivex.Observable;

import java.util.Objects;

/** Wraps an {@link Observable} and also acts as the base class for operators that receive
 * elements from an {@link Observable}.
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class UpstreamOperator<T, R> extends Observable<R>  {
  /** The source (upstream) Observable.  */
  public final Observable<T> source;

  /**
   * Constructs an {@code UpstreamOperator} wrapping the given upstream {@link Observable}.
   * @param source the upstream Observable, not null
   * @throws NullPointerException if {@code source} is {@code null}
   */
  public UpstreamOperator(Observable<T> source) {
    Objects.requireNonNull(source, "source is null");
    // source is checked once here and is final, so subclasses can use it without further null
    // checks.
    this.source = source;
  }
}
