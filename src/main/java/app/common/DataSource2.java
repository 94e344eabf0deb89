package app.common;

import java.util.Collection;

/**
 * Base for sources that expose entries backed by a repository of T.
 */
public abstract class DataSource2<T extends Component> {
    public final CacheRepository repository;

    public DataSource2(CacheRepository repository) {
        this.repository = repository;
    }

    public abstract Collection<CacheEntry> getEntries();
}
