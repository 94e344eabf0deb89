/*
 * Empty interface with no methods, so implementing it only tags a type.
 */
package app.common;

public interface Marker2 {}
