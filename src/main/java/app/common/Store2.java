/*
 * Interface for putting values, getting them by size and class, and trimming or clearing.
 */
package app.common;

public interface Store2 {
    void trimMemory(int level);

    void clear();

    <T> T get(int size, Class<T> type);

    <T> void put(T value);

    <T> T getExact(int size, Class<T> type);
}
