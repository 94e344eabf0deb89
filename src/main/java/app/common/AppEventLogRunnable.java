package app.common;

import android.os.Bundle;

import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashSet;

public class AppEventLogRunnable implements Runnable {
    public final String eventName;
    public final Bundle parameters;

    public AppEventLogRunnable(AppEventTracker.Logger tracker, String eventName, Bundle parameters) {
        this.eventName = eventName;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        // Skips logging while the crash guard reports a failure for this runnable.
        if (!CrashGuard.isCrashing(this)) {
            try {
                HashSet<LoggingBehavior> loggingBehaviors = com.facebook.c.a_4;
                // The SDK must be initialized before a logger can be created.
                SdkValidator.ensureInitialized();
                AppEventsLogger logger = AppEventsLogger.newLogger(com.facebook.c.j_2);

                logger.a.e(this.eventName, this.parameters);

            } catch (Throwable th) {
                // Any throwable is handed to the crash guard instead of propagating out of run.
                CrashGuard.handleThrowable(th, this);
            }
        }
    }
}
