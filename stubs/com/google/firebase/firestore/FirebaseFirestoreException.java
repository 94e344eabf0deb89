package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

/**
 * Stand-in for the error a Firestore listener can be given (see FirebaseFirestore).
 */
public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Carries no Code here, unlike Firestore's exception, whose constructor also takes one.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
