/*
 * Generic marker interface with no members, carrying only its type parameter.
 */
package app.common;

public interface TypedMarker<T> {
}
