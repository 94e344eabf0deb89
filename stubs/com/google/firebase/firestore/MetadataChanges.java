package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's choice of whether metadata-only changes reach a listener (see
 * FirebaseFirestore, which has none).
 */
public enum MetadataChanges {
    EXCLUDE,
    INCLUDE
}
