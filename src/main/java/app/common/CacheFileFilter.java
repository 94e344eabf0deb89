/*
 * One-method test applied to each LogRecord before eviction.
 */
package app.common;

/** Instabug's FileRule: a rule that keeps the records it matches from being evicted. */
public interface CacheFileFilter {

  boolean matches(LogRecord record);
}
