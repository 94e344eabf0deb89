package app.common;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Class is used for null handling describing the presence or absence of a value.
 *
 * @param <T>
 *         parameterized value type
 */
public final class OptionalValue<T> {
    /**
     * Shared empty instance.
     */
    public static final OptionalValue<?> EMPTY = new OptionalValue<>();

    /**
     * The value; null for the empty instance.
     */
    public final T value;

    /**
     * Empty Constructor for EMPTY instance.
     */
    public OptionalValue() {
        // Creates another empty instance; ofNullable reuses EMPTY instead.
        this.value = null;
    }

    /**
     * Non-Empty Constructor for a value instance.
     *
     * @param value
     *         non-null value object
     */
    public OptionalValue(final T value) {
        // Null is rejected here, so only the empty instances ever hold null.
        Objects.requireNonNull(value, "value for optional is empty.");
        this.value = value;
    }

    /**
     * Returns the empty instance for null, otherwise an instance holding the value.
     *
     * @param <T>
     *         type
     * @return an optional holding the value, or the empty one
     */
    public static <T> OptionalValue<T> ofNullable(T value) {
        // The unchecked cast is sound only because EMPTY holds no value of any type.
        @SuppressWarnings("unchecked")
        OptionalValue<T> r = (OptionalValue<T>) EMPTY;
        // Null input never allocates and always yields the shared EMPTY.
        return value == null ? r : new OptionalValue<>(value);
    }

    /**
     * Null check of the value.
     *
     * @return true if this {@link OptionalValue} contains a value
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * @return the held value
     * @throws NoSuchElementException if no value is present
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
