/*
 * Holds the one ItemSourceBase given at construction and hands it back unchanged.
 */
package app.common;

/** Instabug's FilePolicyCollector: the file policy to apply, if there is one. */
public class CacheRepository {

  /**
   * Final and set once; null when constructed with null.
   */
  private final ItemSourceBase itemSource;

  public CacheRepository(ItemSourceBase itemSource) {
    this.itemSource = itemSource;
  }

  /** The policy, or null when none applies. */
  public ItemSourceBase getItemSource() {
    return itemSource;
  }
}
