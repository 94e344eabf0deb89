package app.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Index of collection parent paths, keyed by collection id.
 */
public class CollectionPathIndex implements CollectionIndex {

    /** A map of Collection ID to ResourcePaths. */
    public static class Index {

        public final HashMap<String, HashSet<ResourcePath>> entries =
                new HashMap<>();

        public boolean add(ResourcePath collectionPath) {
            // Collection paths have an odd segment count, so a document path fails the assert.
            GeoUtils.checkInternal(collectionPath.length() % 2 == 1, "Expected a collection path.");
            String collectionId = collectionPath.getLastSegment();
            // The parent path is stored, so a lookup needs no further work.
            ResourcePath collectionParent = collectionPath.popLast();

            HashSet<ResourcePath> existingEntry = entries.get(collectionId);
            if (existingEntry == null) {
                existingEntry = new HashSet<>();
                entries.put(collectionId, existingEntry);
            }
            // Returns false when this parent is already recorded for the id.
            return existingEntry.add(collectionParent);
        }
    }

    public final Index index = new Index();

    @Override
    public List<ResourcePath> getDocumentsIn(String collectionId) {
        HashSet<ResourcePath> entries = index.entries.get(collectionId);

        if (entries != null) {
            return new ArrayList<>(entries);
        } else {
            return Collections.emptyList();
        }
    }
}
