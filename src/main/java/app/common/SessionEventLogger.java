/*
 * Logs session start and end as app events, through a logger built on each call for the given app
 * id. The start event is tagged with the app that opened this one. The end event reports the
 * session length and its event count, and nothing is logged when there is no session.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook's appevents.internal.SessionLogger: logs the activate / deactivate app events that mark
 * the start and the end of a session.
 */
public final class SessionEventLogger {

  private SessionEventLogger() {}

  /** Logs the app activation; sourceApplication names the app that opened this one, if known. */
  public static void logSessionStart(String activityName, Object sourceApplication, String appId, Context context) {
    Bundle params = new Bundle();
    params.putString(AppEventsConstants.EVENT_PARAM_SOURCE_APPLICATION,
        sourceApplication != null ? sourceApplication.toString() : "Unclassified");
    AppEventsLogger.newLogger(context, appId).logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, params);
  }

  /** Logs the app deactivation with the session length in seconds and its interruptions. */
  public static void logSessionEnd(String activityName, AppSession session, String appId) {
    if (session == null) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt(AppEventsConstants.EVENT_NAME_SESSION_INTERRUPTIONS, session.eventCount);
    AppEventsLogger.newLogger(FacebookSdk.getApplicationContext(), appId)
        .logEvent(AppEventsConstants.EVENT_NAME_DEACTIVATED_APP, session.getLength() / 1000.0, params);
  }
}
