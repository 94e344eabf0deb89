/*
 * Adapts listener events that carry a ViewSnapshot into DocumentSnapshot events for the wrapped
 * listener. An error passes straight through with a null value. Otherwise the snapshot must be
 * present and hold at most one entry in value.b. The document stored under onEvent.a becomes a
 * snapshot if it is found; if not, a snapshot with a null document is sent, so each event that
 * passes the checks produces one listener call.
 */
package app.common;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.core.ViewSnapshot;
import com.google.firebase.firestore.model.Document;

/** Converts view snapshots of a single-document query into document snapshots. */
public final class DocumentSnapshotListener implements EventListener {
    public final com.google.firebase.firestore.a onEvent;
    public final EventListener listener;

    public DocumentSnapshotListener(
            com.google.firebase.firestore.a onEvent,
            EventListener listener) {
        this.onEvent = onEvent;
        this.listener = listener;
    }

    @Override
    public void onEvent(Object rawValue, FirebaseFirestoreException error) {
        ViewSnapshot value = (ViewSnapshot) rawValue;
        if (error != null) {
            listener.onEvent(null, error);
            return;
        }

        AssertUtil.hardAssert(value != null, "Got event without value or error set");
        AssertUtil.hardAssert(value.b.size() <= 1,
                "Too many documents returned on a document query");

        Document document = value.b.a(onEvent.a);
        if (document != null) {
            FirebaseFirestore firestore = onEvent.b;
            // The last argument is true when the document's key appears in value.f, and value.e is
            // passed through unchanged.
            DocumentSnapshot snapshot =
                    new DocumentSnapshot(
                            firestore,
                            document.a,
                            document,
                            value.e,
                            value.f.contains(document.a));
            listener.onEvent(snapshot, null);
        } else {
            DocumentSnapshot snapshot =
                    new DocumentSnapshot(onEvent.b, onEvent.a, null, value.e, false);
            listener.onEvent(snapshot, null);
        }
    }
}
