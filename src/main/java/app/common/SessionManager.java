/*
 * Contract for holding, replacing and clearing the one active session of type T.
 */
package app.common;

/** Twitter Kit's SessionManager: the session in use. */
public interface SessionManager<T> {

  T getActiveSession();

  void setActiveSession(T session);

  void clearActiveSession();
}
