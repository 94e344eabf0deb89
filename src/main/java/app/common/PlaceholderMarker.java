/*
 * Marker interface declaring no methods for implementers.
 */
package app.common;

public interface PlaceholderMarker {
}
