/*
 * An RxJava Function over plain objects whose apply throws no checked exception, which spares
 * callers a try block.
 */
package app.common;

import io.reactivex.functions.Function;

/**
 * Maps a value to another.
 */
public interface ValueFunction extends Function<Object, Object> {
    @Override
    Object apply(Object value);
}
