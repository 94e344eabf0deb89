package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's snapshot listener interface (see FirebaseFirestore): called with each
 * new value, or with the error that ended listening.
 */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
