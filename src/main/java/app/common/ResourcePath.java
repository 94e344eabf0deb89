/*
 * Holds a path as an immutable list of segments, parsed from its slash form and written back by
 * joining the segments. Paths order segment by segment, so a parent sorts right before its
 * children, and two paths are equal when their segment lists are.
 */
package app.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A slash-separated Firestore path ("order/1234/items"), held as its segments. Collection paths
 * have an odd number of segments, document paths an even number.
 */
public final class ResourcePath implements Comparable<ResourcePath> {
    public final List<String> segments;

    public ResourcePath(List<String> segments) {
        // Copied and wrapped, so a caller's list, or a subList of another path, is not shared.
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    /**
     * Parses "a/b/c"; empty segments (from leading, trailing or doubled slashes) are dropped.
     */
    public static ResourcePath fromString(String path) {
        List<String> segments = new ArrayList<>();
        // For example "/order//1234/" gives [order, 1234], length 2, and "" gives an empty path.
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new ResourcePath(segments);
    }

    public int length() {
        return segments.size();
    }

    public String getLastSegment() {
        // Throws on an empty path.
        return segments.get(segments.size() - 1);
    }

    /**
     * The parent path: this path without its last segment.
     */
    public ResourcePath popLast() {
        // Throws on an empty path; "order/1234" gives "order".
        return new ResourcePath(segments.subList(0, segments.size() - 1));
    }

    /**
     * The key of the document this path names.
     */
    public SortedKey toResourceKey() {
        // Does not check that the path has the even length of a document path.
        return new SortedKey(this);
    }

    public String canonicalString() {
        // Drops any leading slash: fromString("/a/b") prints as "a/b".
        return String.join("/", segments);
    }

    @Override
    public int compareTo(ResourcePath other) {
        // Compares the shared prefix with String.compareTo, and a prefix sorts first: "a/b" comes
        // before "a/b/c", and "a/c" comes after it.
        int limit = Math.min(length(), other.length());
        for (int i = 0; i < limit; i++) {
            int comparison = segments.get(i).compareTo(other.segments.get(i));
            if (comparison != 0) {
                return comparison;
            }
        }
        return Integer.compare(length(), other.length());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ResourcePath && segments.equals(((ResourcePath) o).segments);
    }

    @Override
    public int hashCode() {
        // Uses the same list as equals, so equal paths hash alike.
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return canonicalString();
    }
}
