/*
 * Declares a generic type with two type parameters and no methods of its own.
 */
package app.common;

public interface ResultCallback<T, N> {
}
