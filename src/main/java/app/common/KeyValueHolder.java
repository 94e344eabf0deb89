/*
 * Declares key and value type parameters but holds no fields or methods.
 */
package app.common;

public final class KeyValueHolder<K, V> {
}
