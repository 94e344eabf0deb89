/*
 * Subclasses supply the storage and access; the base only fixes the version at construction, so a
 * cache's version never changes.
 */
package app.common;

import java.util.List;

/** Instabug's in-memory list cache: items of one type, kept under a cache version. */
public abstract class BaseCache<T> {

  public final int version;

  public BaseCache(int version) {
    this.version = version;
  }

  public abstract T getItem(int index);

  public abstract void clear();

  public abstract void addAll(List<T> items);

  public abstract List<T> getItems();

  public abstract int size();
}
