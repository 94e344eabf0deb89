/*
 * Wraps a resource path as a document key and refuses, in the constructor, any path with an odd
 * segment count. Ordering, equality, hashing and text all delegate to the path.
 */
package app.common;

/**
 * Key of a Firestore document (the library's model.DocumentKey): the document's path, which has an
 * even number of segments ("order/1234"). Keys sort by path, segment by segment.
 */
public final class SortedKey extends ResourceKey implements Comparable<SortedKey> {

    public SortedKey(ResourcePath path) {
        super(path);
        // An odd count such as "order" or "order/1234/items" names a collection, not a document,
        // and fails the check with the canonical path in its message.
        GeoUtils.checkInternal(path.length() % 2 == 0,
                "Not a document key path: %s", path.canonicalString());
    }

    @Override
    public int compareTo(SortedKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof SortedKey && path.equals(((SortedKey) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.canonicalString();
    }
}
