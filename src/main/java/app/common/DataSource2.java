package app.common;

import java.util.Collection;

/**
 * Base for sources that expose entries backed by a repository of T.
 */
public abstract class DataSource2<T extends DataItem> {
    public final DataRepository<T> repository;

    public DataSource2(DataRepository<T> repository) {
        this.repository = repository;
    }

    public abstract Collection<DataEntry> getEntries();
}
