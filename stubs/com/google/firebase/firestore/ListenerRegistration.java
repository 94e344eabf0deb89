package com.google.firebase.firestore;

/**
 * Stand-in for Firestore's listener handle (see FirebaseFirestore): remove stops the listener.
 */
public interface ListenerRegistration {
    void remove();
}
