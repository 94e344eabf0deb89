package com.google.firebase.firestore;

import app.common.SortedKey;

import com.google.firebase.firestore.model.Document;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firestore document snapshot (see FirebaseFirestore): the fields a document had
 * when it was read, or none when it did not exist. toObject fills an object's fields of the same
 * names.
 */
public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    /**
     * The snapshot of the document with this key as a query's view holds it (document null when it
     * does not exist). The stand-in keeps no metadata, so isFromCache and hasPendingWrites are not
     * kept.
     */
    public DocumentSnapshot(FirebaseFirestore firestore, SortedKey key, Document document,
                            boolean isFromCache, boolean hasPendingWrites) {
        this(new DocumentReference(firestore, key.path.canonicalString()),
                document == null ? null : new HashMap<>(document.data));
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /**
     * The document's fields, or null when it does not exist.
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * The document as an object of the given class, or null when it does not exist.
     */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        // Gson fills fields by name, private ones included, while Firestore's mapper fills only
        // public fields and setters and needs a no-argument constructor.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), valueType);
    }
}
