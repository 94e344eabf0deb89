/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.common;

public interface PlaceholderContract {
}
