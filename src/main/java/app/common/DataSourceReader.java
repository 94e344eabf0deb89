/*
 * Base class for readers bound to a SortedKey source and a SnapshotVersion clock, both fixed at
 * construction; subclasses supply isReady.
 */
package app.common;

public abstract class DataSourceReader {
    public final SortedKey source;
    public final SnapshotVersion clock;

    public DataSourceReader(SortedKey sortedKey, SnapshotVersion watermark) {
        this.clock = watermark;
        this.source = sortedKey;
    }

    public abstract boolean isReady();
}
