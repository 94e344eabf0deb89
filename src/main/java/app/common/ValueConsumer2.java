package app.common;

import io.reactivex.functions.Consumer;

/**
 * Receives a value.
 */
public interface ValueConsumer2 extends Consumer<Object> {
    @Override
    void accept(Object value);
}
