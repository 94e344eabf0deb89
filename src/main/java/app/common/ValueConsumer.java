/*
 * A Consumer of any object whose accept declares no checked exception, so callers need no try
 * block.
 */
package app.common;

import io.reactivex.functions.Consumer;

/**
 * Receives a value.
 */
public interface ValueConsumer extends Consumer<Object> {
    @Override
    void accept(Object value);
}
