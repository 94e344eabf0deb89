/*
 * Abstract component, built by passing 1 to Component, that exposes its items and storage source.
 */
package app.common;

import java.util.Collection;

abstract public class ItemSourceBase extends Component {
  public ItemSourceBase() {
    super(1);
  }

  abstract public Collection<CacheFileFilter> getItems();

  abstract public StorageSource getSourceInfo();
}
