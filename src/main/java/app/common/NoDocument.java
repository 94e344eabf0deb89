/*
 * A value type for a missing document. equals, hashCode and toString all use the same three
 * values: the key and version held by the superclass, plus the committed flag.
 */
package app.common;

/**
 * A Firestore document known not to exist at the given version. hasCommittedMutations tells a
 * deletion the server has confirmed from one only made locally.
 */
public final class NoDocument extends DataSourceReader {
    public final boolean hasCommittedMutations;

    public NoDocument(SortedKey key, SnapshotVersion version, boolean hasCommittedMutations) {
        super(key, version);
        this.hasCommittedMutations = hasCommittedMutations;
    }

    /**
     * A missing document is always settled: it has no local writes waiting for the server.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class is final, so this check accepts only NoDocument itself. Any other
        // DataSourceReader never equals one.
        if (!(o instanceof NoDocument)) {
            return false;
        }
        NoDocument other = (NoDocument) o;
        // Two deletions of the same key and version still differ if only one has been confirmed by
        // the server.
        return hasCommittedMutations == other.hasCommittedMutations
                && source.equals(other.source) && clock.equals(other.clock);
    }

    @Override
    public int hashCode() {
        // With a source hash of 3, a clock hash of 5 and the flag true: 31*(31*3+5)+1 = 31*98+1 =
        // 3039.
        return 31 * (31 * source.hashCode() + clock.hashCode()) + (hasCommittedMutations ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NoDocument{key=" + source + ", version=" + clock
                + ", hasCommittedMutations=" + hasCommittedMutations + "}";
    }
}
