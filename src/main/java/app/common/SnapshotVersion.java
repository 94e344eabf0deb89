/*
 * Orders document versions by timestamp. equals and hashCode both rest on the timestamp, so
 * versions work as map keys and in sorted sets. NONE holds the timestamp of zero seconds and zero
 * nanos.
 */
package app.common;

import com.google.firebase.Timestamp;

/**
 * The version of a Firestore document as the server last saw it: the time of its last change.
 * NONE stands for a document the server has never reported.
 */
public final class SnapshotVersion implements Comparable<SnapshotVersion> {
    public static final SnapshotVersion NONE = new SnapshotVersion(new Timestamp(0, 0));

    public final Timestamp timestamp;

    public SnapshotVersion(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(SnapshotVersion other) {
        return timestamp.compareTo(other.timestamp);
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes through compareTo, so two distinct objects with equal timestamps are
        // equal.
        return o instanceof SnapshotVersion && compareTo((SnapshotVersion) o) == 0;
    }

    @Override
    public int hashCode() {
        return timestamp.hashCode();
    }

    @Override
    public String toString() {
        // Prints the two timestamp parts; NONE gives SnapshotVersion(seconds=0, nanos=0).
        return "SnapshotVersion(seconds=" + timestamp.getSeconds()
                + ", nanos=" + timestamp.getNanoseconds() + ")";
    }
}
