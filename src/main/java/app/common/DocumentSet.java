/*
 * Immutable collection that holds each document twice: in a key-to-document map used for lookup
 * and size, and in a sorted set that fixes iteration order. remove builds a new pair of structures
 * and leaves this instance unchanged. Iteration, equality, hashing and toString all follow the
 * sorted set's order.
 */
package app.common;

import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.model.Document;

import java.util.Iterator;

/**
 * An immutable set of documents (derived/backed from {@link ImmutableSortedMap}) that has some
 * helper methods.
 */
public final class DocumentSet implements Iterable<Document> {
  public final ImmutableSortedMap<SortedKey, Document> documentMap;
  public final ImmutableSortedSet<Document> sortedDocuments;

  /**
   * The map and the set must hold the same documents, since size() reads the map while iteration
   * reads the set.
   */
  public DocumentSet(
      ImmutableSortedMap<SortedKey, Document> documentMap, ImmutableSortedSet<Document> sortedDocuments) {
    this.documentMap = documentMap;
    this.sortedDocuments = sortedDocuments;
  }

  /**
   * Returns the document for the given key in this set, or {@code null} if no such document exists.
   */
  public Document getDocument(SortedKey key) {
    return documentMap.get(key);
  }

  /** Returns a new document set with document removed. */
  public DocumentSet remove(SortedKey key) {
    Document oldDoc = documentMap.get(key);
    if (oldDoc == null) {
      // Removing an absent key returns this same instance rather than a copy.
      return this;
    }

    ImmutableSortedMap<SortedKey, Document> newDocumentMap = documentMap.remove(key);
    ImmutableSortedSet<Document> newSortedDocuments = sortedDocuments.b(oldDoc);
    return new DocumentSet(newDocumentMap, newSortedDocuments);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    DocumentSet that = (DocumentSet) o;

    // Sizes are compared first, so the walk below never calls next on an exhausted iterator.
    if (this.size() != that.size()) {
      return false;
    }

    Iterator<Document> thisIt = iterator();
    Iterator<Document> thatIt = that.iterator();
    // Equality is positional: each position in sorted order must hold equal documents.
    while (thisIt.hasNext()) {
      Document thisDoc = thisIt.next();
      Document thatDoc = thatIt.next();
      if (!thisDoc.equals(thatDoc)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 0;
    for (Document doc : this) {
      // The hash depends on order in the same way equals does, so equal sets hash alike. An empty
      // set gives 0.
      result = 31 * result + doc.hashCode();
    }
    return result;
  }

  @Override
  public Iterator<Document> iterator() {
    return sortedDocuments.iterator();
  }

  /** Returns the number of documents contained in this set. */
  public int size() {
    return documentMap.size();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Two documents print as "[d1, d2]", and an empty set prints "[]".
    builder.append("[");
    boolean first = true;
    for (Document doc : this) {
      if (first) {
        first = false;
      } else {
        builder.append(", ");
      }
      builder.append(doc);
    }
    builder.append("]");
    return builder.toString();
  }
}
