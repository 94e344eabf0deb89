/*
 * Looks up, for a collection id, the parent paths that contain that collection.
 */
package app.common;

import java.util.List;

/**
 * Index of the collections in a Firestore store: for a collection id, the parent paths under which
 * a collection of that id exists.
 */
public interface CollectionIndex {
    List<ResourcePath> getDocumentsIn(String collectionId);
}
