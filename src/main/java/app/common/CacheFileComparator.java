/*
 * Comparator over CacheFile records by their files' timestamps.
 */
package app.common;

import java.util.Comparator;

/** Orders cached files oldest first (by last modification), the order they are evicted in. */
public final class CacheFileComparator implements Comparator<CacheFile> {

  @Override
  public int compare(CacheFile a, CacheFile b) {
    // Uses Long.compare rather than subtraction, so distant timestamps cannot overflow an int
    // result.
    return Long.compare(a.file.lastModified(), b.file.lastModified());
  }
}
