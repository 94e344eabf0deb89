package app.common;

/**
 * A store of items of type T that data sources read their entries from.
 */
public abstract class DataRepository<T> {
}
