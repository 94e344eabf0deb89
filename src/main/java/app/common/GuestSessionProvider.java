/*
 * Holds the manager of guest sessions; refreshSession is synchronized, so several refreshes after
 * rejected requests clear the active session one at a time.
 */
package app.common;

/**
 * Twitter Kit's GuestSessionProvider: hands out the guest session. A new guest token comes from
 * Twitter's OAuth2 service, which this build does not have: refreshing drops the session the
 * server rejected, so requests go on without one.
 */
public class GuestSessionProvider {

  public final SessionManager<GuestSession> sessionManager;

  public GuestSessionProvider(SessionManager<GuestSession> sessionManager) {
    this.sessionManager = sessionManager;
  }

  public synchronized void refreshSession() {
    sessionManager.clearActiveSession();
  }
}
