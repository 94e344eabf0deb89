/*
 * Supplies a single value of type T on each call to get.
 */
package app.common;

public interface ValueProvider2<T> {
    T get();
}
