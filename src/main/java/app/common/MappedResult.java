package app.common;

import io.reactivex.Flowable;

/**
 * Base for results derived from a source result.
 */
public abstract class MappedResult<T, R> extends Flowable<R> {
    /**
     * The source result.
     */
    public final Flowable<T> source;

    public MappedResult(Flowable<T> source) {
        this.source = source;
    }
}
