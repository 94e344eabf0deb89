/*
 * Static, volatile holders, so a session and app id set on one thread are seen on others. No
 * instances are made.
 */
package app.common;

/**
 * The app-event session state of Facebook's ActivityLifecycleTracker: the current session (null
 * until the app first becomes active) and the Facebook app id it is logged under.
 */
public final class SessionState {

  public static volatile AppSession currentSession;
  public static volatile String appId;

  private SessionState() {}
}
