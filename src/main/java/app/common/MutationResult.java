/*
 * An immutable pair of the document's version after the write and the transform values. The list
 * is stored as given, not copied.
 */
package app.common;

import java.util.List;

/**
 * The server's answer to one write: the version the document has after it, and the values of any
 * server-side transforms (null when the write had none).
 */
public final class MutationResult {
    public final SnapshotVersion version;
    public final List<Object> transformResults;

    public MutationResult(SnapshotVersion version, List<Object> transformResults) {
        this.version = version;
        this.transformResults = transformResults;
    }
}
