package app.common;

import android.util.Log;

import com.google.firebase.crashlytics.internal.common.j;
import com.google.firebase.crashlytics.internal.common.m;
import com.google.firebase.crashlytics.internal.common.p;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Entry point for Firebase Crashlytics custom keys.
 */
public class CrashReporter {
    public final p core;

    public CrashReporter(p core) {
        this.core = core;
    }

    /**
     * Returns the instance registered as a component of the Firebase hub.
     */
    public static CrashReporter getInstance() {
        FirebaseHub hub = FirebaseHub.getInstance();
        hub.ensureActive();
        CrashReporter reporter = hub.components.get(CrashReporter.class);
        // Throws NullPointerException with this message when Crashlytics was never registered with
        // the hub.
        Objects.requireNonNull(reporter, "FirebaseCrashlytics component is not present.");
        return reporter;
    }

    /**
     * Sets multiple custom keys and values that are associated with subsequent crash and non-fatal
     * reports.
     *
     * <p>Keys and values are sanitized, a null value is stored as an empty string, and no more than
     * 64 keys are kept.
     *
     * @param customKeysAndValues map of {@code <String, String>} pairs; keys must be non-null
     */
    public void setCustomKeys(CustomAttributes customKeysAndValues) {
        p core = this.core;
        Map<String, String> keysAndValues = customKeysAndValues.keysAndValues;
        j controller = core.f;
        CustomKeys customKeys = controller.d;
        // Holding the CustomKeys lock keeps the whole read, merge and write atomic against other
        // writers.
        synchronized (customKeys) {
            HashMap<String, String> existingKeys = new HashMap<>();
            HashMap<String, String> newKeys = new HashMap<>();
            for (Map.Entry<String, String> entry : keysAndValues.entrySet()) {
                String key = entry.getKey();
                // A null key aborts the whole call before anything is stored, because merging only
                // starts after the loop.
                if (key == null) {
                    throw new IllegalArgumentException("Custom attribute key must not be null.");
                }
                String sanitizedKey = CustomKeys.sanitize(key);
                String sanitizedValue;
                if (entry.getValue() == null) {
                    sanitizedValue = "";
                } else {
                    sanitizedValue = CustomKeys.sanitize(entry.getValue());
                }
                // Keys already present are always updated, even at the limit; only new keys count
                // toward 64.
                if (customKeys.keys.containsKey(sanitizedKey)) {
                    existingKeys.put(sanitizedKey, sanitizedValue);
                    continue;
                }
                newKeys.put(sanitizedKey, sanitizedValue);
            }
            customKeys.keys.putAll(existingKeys);
            // With 60 keys stored and 10 new, only 4 are kept. Which 4 follows HashMap iteration
            // order, not the caller's order.
            if (customKeys.keys.size() + newKeys.size() > 64) {
                int remaining = 64 - customKeys.keys.size();
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Exceeded maximum number of custom attributes (64).", null);
                }
                ArrayList<String> newKeyList = new ArrayList<>(newKeys.keySet());
                // Retaining on the keySet view removes the dropped entries from newKeys itself.
                newKeys.keySet().retainAll(newKeyList.subList(0, remaining));
            }
            customKeys.keys.putAll(newKeys);
        }
        // This is an unmodifiable view, not a copy, so later changes to keys show through it.
        Map snapshot = Collections.unmodifiableMap(controller.d.keys);
        controller.e.b(new m(controller, snapshot));
    }
}
