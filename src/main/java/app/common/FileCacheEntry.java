/*
 * Disposing deletes the wrapped file; File.delete's boolean result is not checked.
 */
package app.common;

/** Instabug's FileDisposable: evicts a cached file by deleting it. */
public final class FileCacheEntry implements CacheEntry {

  public final CacheFile file;

  public FileCacheEntry(CacheFile file) {
    this.file = file;
  }

  @Override
  public void dispose() {
    file.file.delete();
  }
}
