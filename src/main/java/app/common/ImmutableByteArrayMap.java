/*
 * Holds a read-only map from string keys to byte arrays and gives it value semantics: equality
 * compares each array's contents with Arrays.equals rather than array identity, and the hash sums
 * per-entry content hashes and is cached once computed.
 */
package app.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public final class ImmutableByteArrayMap implements MetadataStore {

    public final Map<String, byte[]> entries;
    public int cachedHash;

    public ImmutableByteArrayMap(Map<String, byte[]> entries) {
        // The map passed in is wrapped, not copied, so the cached hash stays valid only while the
        // caller leaves that map unchanged.
        this.entries = Collections.unmodifiableMap(entries);
    }

    public static final ImmutableByteArrayMap EMPTY =
            new ImmutableByteArrayMap(Collections.<String, byte[]>emptyMap());

    /**
     * A size mismatch returns false first; a key missing from o reads as null there, which matches
     * only a null value here.
     */
    public final boolean contentEquals(Map<String, byte[]> o) {
        if (entries.size() != o.size()) {
            return false;
        }
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            byte[] value = entry.getValue();
            byte[] oValue = o.get(entry.getKey());
            if (!Arrays.equals(value, oValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ImmutableByteArrayMap.class != obj.getClass()) {
            return false;
        }
        return contentEquals(((ImmutableByteArrayMap) obj).entries);
    }

    @Override
    public int hashCode() {
        // A computed hash of zero is never cached, so EMPTY, or any map whose entries sum to zero,
        // is recomputed on every call.
        if (cachedHash != 0) {
            return cachedHash;
        }

        int h = 0;
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            h += entry.getKey().hashCode() ^ Arrays.hashCode(entry.getValue());
        }
        cachedHash = h;
        return cachedHash;
    }
}
