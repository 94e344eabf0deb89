/*
 * Records an app activation at a millisecond timestamp against the session held statically in
 * SessionState, then saves that session. With no session, one is created and a start is logged.
 * With a known last-update time, the gap since then either ends the old session and starts a new
 * one, or raises its event count. Every path that gets past the crash check stamps the session's
 * last-update time with this timestamp and persists it. The SDK must be initialized first;
 * otherwise the validation call throws, and the throwable goes to the crash handler.
 */
package app.common;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Validate;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.HashSet;

public final class ActivateAppTask implements Runnable {

    public final String applicationId;
    public final Context context;
    public final long timestamp;

    public ActivateAppTask(long timestamp, String applicationId, Context context) {
        this.timestamp = timestamp;
        this.applicationId = applicationId;
        this.context = context;
    }

    @Override
    public final void run() {
        // The run is skipped when the crash handler reports this object as crashing; any throwable
        // below goes to the same handler instead of propagating.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            if (SessionState.currentSession == null) {
                SessionState.currentSession = new AppSession(timestamp, null);
                SessionEventLogger.logSessionStart(applicationId, null, SessionState.appId, context);
            } else if (SessionState.currentSession.lastUpdate != null) {
                // Example: if no settings are cached, the timeout is 60 s, that is 60000 ms. A gap
                // of 90000 ms starts a new session, 5000 ms adds one event, and 800 ms changes
                // only lastUpdate.
                long elapsed = timestamp - SessionState.currentSession.lastUpdate;
                HashSet<LoggingBehavior> hashSet = new HashSet<>(FacebookSdk.getLoggingBehaviors());
                Validate.sdkInitialized();
                FetchedAppSettings appSettings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(FacebookSdk.getApplicationId());
                // A pause longer than the session timeout (in seconds) ends the old session and starts a new one.
                if (elapsed > (appSettings == null ? 60 : appSettings.getSessionTimeoutInSeconds()) * 1000) {
                    SessionEventLogger.logSessionEnd(applicationId, SessionState.currentSession, SessionState.appId);
                    SessionEventLogger.logSessionStart(applicationId, null, SessionState.appId, context);
                    SessionState.currentSession = new AppSession(timestamp, null);
                } else if (elapsed > 1000) {
                    SessionState.currentSession.eventCount++;
                }
            }
            // An existing session whose lastUpdate is null skips both branches above and just gets
            // its first stamp here.
            SessionState.currentSession.lastUpdate = Long.valueOf(timestamp);
            SessionState.currentSession.persist();
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
        }
    }
}
