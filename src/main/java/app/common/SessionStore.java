/*
 * Keeps the active session in an atomic reference, so reads and writes from different threads see
 * a whole value. Null is refused on set, so clearing is the only way back to no session.
 */
package app.common;

import java.util.concurrent.atomic.AtomicReference;

/** Twitter Kit's PersistedSessionManager, kept in memory: holds the active session. */
public class SessionStore<T> implements SessionManager<T> {

  private final AtomicReference<T> activeSession = new AtomicReference<>();

  @Override
  public T getActiveSession() {
    return activeSession.get();
  }

  @Override
  public void setActiveSession(T session) {
    if (session == null) {
      throw new IllegalArgumentException("Session must not be null!");
    }
    activeSession.set(session);
  }

  @Override
  public void clearActiveSession() {
    activeSession.set(null);
  }
}
