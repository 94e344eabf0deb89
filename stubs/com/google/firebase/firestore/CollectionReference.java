package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's collection reference (see FirebaseFirestore): names the documents
 * under one collection path.
 */
public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * A null path just becomes the segment "null" here; Firestore throws instead.
     */
    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, path + "/" + documentPath);
    }
}
