/*
 * Holds at most one session in an AtomicReference, so threads can read and clear it without taking
 * a lock.
 */
package app.common;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The Twitter session in use, if any.
 */
public final class TwitterSessionStore {
    public final AtomicReference<TwitterSessionEntry> activeSession = new AtomicReference<>();

    public void clearActiveSession() {
        activeSession.set(null);
    }

    /**
     * Ends the session of the user with the id, if it is the one in use.
     */
    public void clearSession(long id) {
        TwitterSessionEntry session = activeSession.get();
        if (session != null && session.id == id) {
            // compareAndSet clears only the session read above. A session set by another thread in
            // the meantime is kept.
            activeSession.compareAndSet(session, null);
        }
    }
}
