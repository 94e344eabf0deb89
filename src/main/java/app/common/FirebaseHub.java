/*
 * Caches one hub for the default Firebase app and hands it out from getInstance.
 */
package app.common;

import com.google.firebase.FirebaseApp;

/**
 * The default Firebase app as the library copies reach it (the library's FirebaseApp), over the
 * served FirebaseApp: its components are found with components.get(type).
 */
public final class FirebaseHub {
    private static FirebaseHub instance;

    public final FirebaseApp components;

    public FirebaseHub(FirebaseApp app) {
        this.components = app;
    }

    /**
     * The hub of the default app; throws IllegalStateException when Firebase was not initialised.
     */
    public static synchronized FirebaseHub getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        // Identity comparison: if the default app was replaced, a new hub wraps the new instance;
        // synchronized keeps two threads from racing to build it.
        if (instance == null || instance.components != app) {
            instance = new FirebaseHub(app);
        }
        return instance;
    }

    /**
     * Throws IllegalStateException when the app has been deleted (FirebaseApp checks that on
     * every accessor).
     */
    public void ensureActive() {
        // The name is discarded; the call is made only for the exception FirebaseApp throws once
        // deleted.
        components.getName();
    }
}
