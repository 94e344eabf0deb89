package com.google.firebase.auth;

import app.common.FirebaseHub;

/**
 * Stand-in for Firebase Auth's entry point (firebase-auth is not served; the app signs in through
 * its own backend): an auth instance bound to a Firebase app.
 */
public class FirebaseAuth {
    private final FirebaseHub app;

    public FirebaseAuth(FirebaseHub app) {
        this.app = app;
    }
}
