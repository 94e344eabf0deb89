/*
 * Narrows ValueSource to a generic type adding no methods.
 */
package app.common;

public interface TypedSource<T> extends ValueSource<T> {
}
