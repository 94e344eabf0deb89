package app.common;

/**
 * Declares no methods; types implement it only as a marker.
 */
public interface MarkerInterface2 {}
