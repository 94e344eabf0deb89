/*
 * When run, logs one named event with its parameter bundle through the Facebook SDK's
 * AppEventsLogger, using the SDK's application context.
 */
package app.common;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.Validate;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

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
        // Does nothing if the crash shield has already flagged this instance. Any throwable from
        // the body goes to the shield instead of leaving run.
        if (!CrashShieldHandler.isObjectCrashing(this)) {
            try {
                HashSet<LoggingBehavior> loggingBehaviors = new HashSet<>(FacebookSdk.getLoggingBehaviors());
                // Throws if the SDK is not initialized. The catch then passes the error to the
                // crash shield, and no event is logged.
                Validate.sdkInitialized();
                AppEventsLogger logger = AppEventsLogger.newLogger(FacebookSdk.getApplicationContext());

                logger.logEvent(this.eventName, this.parameters);

            } catch (Throwable th) {
                CrashShieldHandler.handleThrowable(th, this);
            }
        }
    }
}
