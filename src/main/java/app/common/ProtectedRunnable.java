/*
 * Runs OneTimeSetup.initialize at most once per shared flag, unless the crash shield has marked
 * this runnable or OneTimeSetup as crashing. A throwable from initialize is reported against
 * OneTimeSetup; any other throwable is reported against this runnable.
 */
package app.common;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs {@link OneTimeSetup#initialize()} at most once, passing any failure to {@link CrashGuard}.
 */
public final class ProtectedRunnable implements Runnable {
    @Override
    public void run() {
        if (CrashShieldHandler.isObjectCrashing(this)) return;
        try {
            AtomicBoolean hasRun = OneTimeSetup.started();
            if (hasRun.get()) {
                return;
            }
            // The flag is set before initialize is called, so a run that throws is not retried.
            hasRun.set(true);
            if (CrashShieldHandler.isObjectCrashing(OneTimeSetup.class)) return;
            try {
                OneTimeSetup.initialize();
            } catch (Throwable th) {
                CrashShieldHandler.handleThrowable(th, OneTimeSetup.class);
            }
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
        }
    }
}
