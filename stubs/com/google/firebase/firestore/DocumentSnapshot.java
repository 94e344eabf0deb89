package com.google.firebase.firestore;

import com.google.gson.Gson;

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
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(data), valueType);
    }
}
