/*
 * Adapts a Boolean predicate into an operator; call wraps the given Sink in a FilterSubscriber
 * that gets this operator and the sink.
 */
package app.common;

public final class FilterOperator<T> implements LegacyObservable.Operator {
    public final SingleArgFunction<? super T, Boolean> predicate;

    public FilterOperator(final SingleArgFunction<? super T, Boolean> predicate) {
        this.predicate = predicate;
    }

    @Override
    public Object call(Object arg1) {
        Sink sink = (Sink) arg1;
        return new FilterSubscriber(this, sink, sink);
    }
}
