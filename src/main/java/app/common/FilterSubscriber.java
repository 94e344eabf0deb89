/*
 * The done flag lets a terminal event pass once; later values, errors or completions are ignored.
 */
package app.common;

/**
 * RxJava 1's OperatorFilter.FilterSubscriber: passes on the values the operator's predicate
 * accepts. A predicate that throws ends the stream with that error.
 */
public final class FilterSubscriber<T> extends Sink<T> {

  public final FilterOperator<T> operator;
  public final Sink<? super T> actual;
  public final Subscription parent;
  private boolean done;

  public FilterSubscriber(FilterOperator<T> operator, Sink<? super T> actual, Subscription parent) {
    this.operator = operator;
    this.actual = actual;
    this.parent = parent;
  }

  @Override
  public void onNext(T value) {
    if (done) {
      return;
    }
    boolean accepted;
    try {
      // A null answer from the predicate counts as a rejection.
      accepted = Boolean.TRUE.equals(operator.predicate.call(value));
    } catch (Throwable ex) {
      // Unsubscribing before reporting the error stops upstream from sending more; onError then
      // sets done.
      unsubscribe();
      onError(ex);
      return;
    }
    if (accepted) {
      actual.onNext(value);
    }
  }

  @Override
  public void onError(Throwable error) {
    if (done) {
      return;
    }
    done = true;
    actual.onError(error);
  }

  @Override
  public void onCompleted() {
    if (done) {
      return;
    }
    done = true;
    actual.onCompleted();
  }

  @Override
  public void unsubscribe() {
    super.unsubscribe();
    // Cancels the parent subscription as well as this one, so the upstream source is released.
    parent.unsubscribe();
  }
}
