package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore, which is not served: documents live in memory, keyed by their path
 * ("order/1234"). A listener added to a document hears its current state at once and then every
 * write to it; the app's own code (or a test) writes a document with DocumentReference.set, which
 * is how order and payment updates reach the screens. Nothing leaves the process.
 */
public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final Map<String, List<DocumentReference.Registration>> listeners = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        // No FirebaseApp is needed here; Firestore's getInstance throws IllegalStateException when
        // the default app was never initialized.
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(DocumentReference reference) {
        Map<String, Object> data = documents.get(reference.getPath());
        return new DocumentSnapshot(reference, data == null ? null : new HashMap<>(data));
    }

    void write(DocumentReference reference, Map<String, Object> data) {
        List<DocumentReference.Registration> current;
        synchronized (this) {
            documents.put(reference.getPath(), new HashMap<>(data));
            List<DocumentReference.Registration> registered = listeners.get(reference.getPath());
            current = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (DocumentReference.Registration registration : current) {
            registration.deliver(read(reference));
        }
    }

    synchronized void addListener(DocumentReference.Registration registration) {
        List<DocumentReference.Registration> registered = listeners.get(registration.path);
        if (registered == null) {
            registered = new ArrayList<>();
            listeners.put(registration.path, registered);
        }
        registered.add(registration);
    }

    synchronized void removeListener(DocumentReference.Registration registration) {
        List<DocumentReference.Registration> registered = listeners.get(registration.path);
        if (registered != null) {
            registered.remove(registration);
        }
    }
}
