package app.common;

/**
 * Base for results derived from a source result.
 */
public abstract class MappedResult<T, R> extends BaseResult<R> {
    /**
     * The source result.
     */
    public final BaseResult<T> source;

    public MappedResult(BaseResult<T> source) {
        this.source = source;
    }
}
