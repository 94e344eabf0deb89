/*
 * Base for sources that hold a cache repository and hand out its entries; subclasses decide which
 * entries getEntries returns.
 */
package app.common;

import java.util.Collection;

/**
 * Base for sources that expose entries backed by a repository of T.
 */
public abstract class DataSource<T extends Component> {
    public final CacheRepository repository;

    public DataSource(CacheRepository repository) {
        this.repository = repository;
    }

    public abstract Collection<CacheEntry> getEntries();
}
