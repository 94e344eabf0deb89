/*
 * Empty interface that adds a type tag and no methods.
 */
package app.common;

public interface MarkerInterface {}
