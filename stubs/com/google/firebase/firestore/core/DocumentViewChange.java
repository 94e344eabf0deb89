package com.google.firebase.firestore.core;

import com.google.firebase.firestore.model.Document;

/**
 * Stand-in for Firestore's core.DocumentViewChange (firestore is not served): how one document of
 * a query's result changed, with the fields under their R8-shortened names: a the type, b the
 * document.
 */
public final class DocumentViewChange {
    public enum Type {
        REMOVED,
        ADDED,
        MODIFIED,
        METADATA
    }

    public final Type a;
    public final Document b;

    public DocumentViewChange(Type type, Document document) {
        this.a = type;
        this.b = document;
    }
}
