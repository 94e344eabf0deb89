/*
 * Shared state while waiting for a placed order's payment redirect: the Firestore listener and its
 * registration, and a Handler with its timeout Runnable. OrderSnapshotListener and
 * OrderTimeoutRunnable each end the wait and clear the other's part, so only one of them acts on
 * the callback.
 */
package app.common;

import android.os.Handler;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

/**
 * Watches a placed order's Firestore document for its payment redirect, on behalf of the checkout
 * screen (the callback): the snapshot listener and its registration, and the timeout that gives
 * up waiting.
 */
public final class OrderStatusTracker {
    /**
     * Implemented by the screen that placed the order and handles the redirect.
     */
    public interface Callback {}

    public final FirebaseFirestore firestore;
    public final Callback callback;
    /**
     * Set together with registration and cleared together with it.
     */
    public EventListener<DocumentSnapshot> snapshotListener;
    /**
     * Non-null while the document is being listened to.
     */
    public ListenerRegistration registration;
    /** Null while no timeout is pending. */
    public Handler handler;
    /**
     * Paired with handler, and both are null at the same time.
     */
    public Runnable timeoutRunnable;

    public OrderStatusTracker(FirebaseFirestore firestore, Callback callback) {
        this.firestore = firestore;
        this.callback = callback;
    }

    /**
     * Drops a pending timeout, so the next order can post its own.
     */
    public void cancelTimeout() {
        // Both must be set for the removal to happen. The fields are cleared either way, so a
        // second call does nothing more.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        handler = null;
        timeoutRunnable = null;
    }

    /**
     * Stops listening to the order document.
     */
    public void removeSnapshotListener() {
        // remove() detaches the listener from Firestore. With nothing registered, only the fields
        // are cleared.
        if (registration != null) {
            registration.remove();
        }
        registration = null;
        snapshotListener = null;
    }
}
