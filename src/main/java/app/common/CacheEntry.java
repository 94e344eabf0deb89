/*
 * A single-method contract for evicting one cache entry.
 */
package app.common;

/** Instabug's Disposable: something chosen for eviction, removed by dispose. */
public interface CacheEntry {

  void dispose();
}
