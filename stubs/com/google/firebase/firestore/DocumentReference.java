package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for Firestore's document reference (see FirebaseFirestore). set stores the document's
 * fields and tells every listener of the document; a listener first hears the document as it is
 * when added (a snapshot that does not exist when nothing was written yet). The store has no
 * metadata-only changes, so MetadataChanges makes no difference here.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    /**
     * Writes the document: a Map of fields, or an object whose fields become the document's.
     */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data) {
        Map<String, Object> fields;
        if (data instanceof Map) {
            fields = (Map<String, Object>) data;
        } else {
            // In this round trip Gson turns every number into a Double, so an int field is stored
            // as 3.0, while Firestore keeps whole numbers as Long.
            Gson gson = new Gson();
            fields = gson.fromJson(gson.toJson(data), new TypeToken<Map<String, Object>>() { }.getType());
        }
        firestore.write(this, fields);
        // The task here is already complete when it is returned, while Firestore's completes only
        // once the server accepts the write.
        return Tasks.forResult(null);
    }

    public ListenerRegistration addSnapshotListener(Executor executor, MetadataChanges metadataChanges,
                                                    EventListener<DocumentSnapshot> listener) {
        Registration registration = new Registration(path, executor, listener);
        firestore.addListener(registration);
        registration.deliver(firestore.read(this));
        return registration;
    }

    /**
     * One listener of one document, called on its executor until removed.
     */
    final class Registration implements ListenerRegistration {
        final String path;
        private final Executor executor;
        private final EventListener<DocumentSnapshot> listener;
        private volatile boolean removed;

        Registration(String path, Executor executor, EventListener<DocumentSnapshot> listener) {
            this.path = path;
            this.executor = executor;
            this.listener = listener;
        }

        void deliver(DocumentSnapshot snapshot) {
            executor.execute(() -> {
                if (!removed) {
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            removed = true;
            firestore.removeListener(this);
        }
    }
}
