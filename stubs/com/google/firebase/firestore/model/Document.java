package com.google.firebase.firestore.model;

import app.common.SortedKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firestore's model.Document (firestore is not served; see FirebaseFirestore): a
 * document that exists, its key under the R8-shortened name a, and its fields.
 */
public final class Document {
    public final SortedKey a;
    public final Map<String, Object> data;

    public Document(SortedKey key, Map<String, Object> data) {
        this.a = key;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Document)) {
            return false;
        }
        Document other = (Document) o;
        return a.equals(other.a) && data.equals(other.data);
    }

    @Override
    public int hashCode() {
        return 31 * a.hashCode() + data.hashCode();
    }

    @Override
    public String toString() {
        return "Document{key=" + a + ", data=" + data + "}";
    }
}
