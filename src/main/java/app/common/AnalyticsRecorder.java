/*
 * Subclass of AnalyticsCollector that adds only a constructor taking a Clock, with a nested
 * factory that builds a new one for each clock passed in.
 */
package app.common;

import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;

/** ExoPlayer's analytics.AnalyticsCollector, made per player by its ClockFactory. */
public class AnalyticsRecorder extends AnalyticsCollector {

  public AnalyticsRecorder(Clock clock) {
    super(clock);
  }

  /** ExoPlayer's AnalyticsCollector.Factory: one collector per player, on the given clock. */
  public static final class ClockFactory {

    /**
     * Every call builds a separate instance; none is cached.
     */
    public AnalyticsRecorder createAnalyticsCollector(Clock clock) {
      return new AnalyticsRecorder(clock);
    }
  }
}
