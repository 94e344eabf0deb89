/*
 * Asks the MTML integrity-detect model whether a text string is flagged, with Facebook's
 * CrashShield guarding the call. A "none" label means not flagged, and any other label means
 * flagged. If CrashShield already marks this class as crashing, the method returns false without
 * calling the model.
 */
package app.common;

import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.Arrays;

public final class IntegrityDetector {
    public static boolean disabled;
    public static boolean initialized;

    public static boolean detectIntegrity(String str) {
        if (CrashShieldHandler.isObjectCrashing(IntegrityDetector.class)) {
            return false;
        }
        try {
            String prediction = null;
            if (!CrashShieldHandler.isObjectCrashing(IntegrityDetector.class)) {
                try {
                    float[] fArr = new float[30];
                    Arrays.fill(fArr, 0.0f);
                    // Only the text matters here; the dense input is a single row of thirty zeros.
                    String[] g = ModelManager.predict(ModelManager.Task.MTML_INTEGRITY_DETECT, new float[][]{fArr}, new String[]{str});
                    // A null result from the model counts as "none", which means not flagged.
                    prediction = g == null ? "none" : g[0];
                } catch (Throwable th) {
                    CrashShieldHandler.handleThrowable(th, IntegrityDetector.class);
                }
            }
            // Any label other than "none" is reported as detected.
            return !"none".equals(prediction);
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, IntegrityDetector.class);
            return false;
        }
    }
}
