package com.google.firebase.firestore.core;

import app.common.SortedKey;

import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.model.DocumentSet;

/**
 * Stand-in for Firestore's core.ViewSnapshot (firestore is not served): one state of a query's
 * result, with its fields under their R8-shortened names: b the documents, e whether it came from
 * the local cache, f the keys of documents with local writes not yet confirmed.
 */
public final class ViewSnapshot {
    public final DocumentSet b;
    public final boolean e;
    public final ImmutableSortedSet<SortedKey> f;

    public ViewSnapshot(DocumentSet documents, boolean isFromCache, ImmutableSortedSet<SortedKey> mutatedKeys) {
        this.b = documents;
        this.e = isFromCache;
        this.f = mutatedKeys;
    }
}
