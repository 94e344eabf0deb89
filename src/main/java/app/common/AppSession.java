/*
 * Holds a fixed start time and a writable last-update time and count for one session. Callers
 * advance lastUpdate and eventCount as events arrive, getLength derives the span from the two
 * times, and persist writes all three into the default shared preferences of the SDK's application
 * context as one batched edit.
 */
package app.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.FacebookSdk;

/**
 * Facebook's appevents.internal.SessionInfo: one app session, from its start to the last event
 * (both in ms), with the count of short interruptions; persist stores it where the SDK reads it.
 */
public final class AppSession {

  private static final String START_TIME_KEY = "com.facebook.appevents.SessionInfo.sessionStartTime";
  private static final String END_TIME_KEY = "com.facebook.appevents.SessionInfo.sessionEndTime";
  private static final String INTERRUPTION_COUNT_KEY = "com.facebook.appevents.SessionInfo.interruptionCount";

  public final Long startTime;
  public Long lastUpdate;
  public int eventCount;

  public AppSession(Long startTime, Long lastUpdate) {
    this.startTime = startTime;
    this.lastUpdate = lastUpdate;
  }

  /** Session length in ms, 0 until an event has been recorded. */
  public long getLength() {
    // Either time missing gives 0 instead of unboxing a null; e.g. start 1000 and lastUpdate 4500
    // give 3500.
    return startTime == null || lastUpdate == null ? 0L : lastUpdate - startTime;
  }

  public void persist() {
    SharedPreferences.Editor editor =
        PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
    // A null time removes its key, so a value from an earlier session is not left behind.
    if (startTime != null) {
      editor.putLong(START_TIME_KEY, startTime);
    } else {
      editor.remove(START_TIME_KEY);
    }
    if (lastUpdate != null) {
      editor.putLong(END_TIME_KEY, lastUpdate);
    } else {
      editor.remove(END_TIME_KEY);
    }
    // eventCount is the value stored under the interruption-count key.
    editor.putInt(INTERRUPTION_COUNT_KEY, eventCount);
    editor.apply();
  }
}
