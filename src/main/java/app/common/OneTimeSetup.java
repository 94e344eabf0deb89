/*
 * Holds one process-wide started flag and the call that turns on the Facebook SDK's suggested
 * events. initialize never reads the flag, so callers must check it themselves.
 */
package app.common;

import com.facebook.appevents.suggestedevents.SuggestedEventsManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Facebook's suggestedevents.SuggestedEventsManager set-up: a flag telling whether it has been
 * started, and the set-up itself.
 */
public final class OneTimeSetup {

  /**
   * Every caller gets this same instance, so a change made by one caller is seen by all.
   */
  private static final AtomicBoolean STARTED = new AtomicBoolean(false);

  private OneTimeSetup() {}

  /** The flag ProtectedRunnable sets before it runs initialize. */
  public static AtomicBoolean started() {
    return STARTED;
  }

  /** Loads the suggested-events rules and starts tracking clicks. */
  public static void initialize() {
    SuggestedEventsManager.enable();
  }
}
