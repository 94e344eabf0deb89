package app.common;

/** Instabug's disposable-data Record: an item a retention rule can look at (see CacheFileFilter). */
public interface LogRecord {
}
