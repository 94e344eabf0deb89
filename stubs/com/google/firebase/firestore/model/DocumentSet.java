package com.google.firebase.firestore.model;

import app.common.SortedKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firestore's model.DocumentSet as view snapshots hold it: the documents of a query
 * result, looked up by key with a (getDocument, under its R8-shortened name).
 */
public final class DocumentSet {
    /**
     * Holds the documents in no order, unlike Firestore's DocumentSet, which is sorted by the
     * query's comparator.
     */
    private final Map<SortedKey, Document> documents = new HashMap<>();

    public DocumentSet(List<Document> documents) {
        for (Document document : documents) {
            this.documents.put(document.a, document);
        }
    }

    /**
     * The document with this key, or null when the set has none.
     */
    public Document a(SortedKey key) {
        return documents.get(key);
    }

    public int size() {
        return documents.size();
    }
}
