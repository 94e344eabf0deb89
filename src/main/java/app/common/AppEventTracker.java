/*
 * Non-instantiable holder of the Logger marker interface, which declares no methods.
 */
package app.common;

/** The app-event tracker whose logger AppEventLogRunnable runs for. */
public final class AppEventTracker {

  private AppEventTracker() {}

  /** Marks the logger an event is logged for; the event goes through AppEventsLogger. */
  public interface Logger {
  }
}
