/*
 * A value object for a write's precondition. isValidFor checks a document against it, with
 * updateTime taking priority over exists. equals, hashCode and toString all treat the two nullable
 * fields as the value.
 */
package app.common;

/**
 * A condition a Firestore write needs the document to meet: a given update time, or (if that is
 * null) that it exists or not; NONE requires nothing.
 */
public final class Precondition {
    public static final Precondition NONE = new Precondition(null, null);

    public final SnapshotVersion updateTime;
    public final Boolean exists;

    public Precondition(SnapshotVersion updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }

    /**
     * Whether the document as last known (null or a NoDocument when absent) meets this condition.
     */
    public boolean isValidFor(DataSourceReader maybeDoc) {
        // A NoDocument records a known absence, so it counts as not found, just like null.
        boolean found = maybeDoc != null && !(maybeDoc instanceof NoDocument);
        if (updateTime != null) {
            // An update time never matches a missing document, because found must also hold.
            return found && updateTime.equals(maybeDoc.clock);
        } else if (exists != null) {
            // exists is unboxed here; e.g. exists = false with a null document gives false ==
            // false, so the condition is met.
            return exists == found;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Precondition)) {
            return false;
        }
        Precondition other = (Precondition) o;
        return (updateTime == null ? other.updateTime == null : updateTime.equals(other.updateTime))
                && (exists == null ? other.exists == null : exists.equals(other.exists));
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with 31, counting a null field as 0, so NONE hashes to 0.
        return 31 * (updateTime == null ? 0 : updateTime.hashCode()) + (exists == null ? 0 : exists.hashCode());
    }

    @Override
    public String toString() {
        if (updateTime == null && exists == null) {
            return "Precondition{<none>}";
        }
        return updateTime != null
                ? "Precondition{updateTime=" + updateTime + "}"
                : "Precondition{exists=" + exists + "}";
    }
}
