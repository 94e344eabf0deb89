/*
 * Loads the analytics user ID once from the default shared preferences of the Facebook SDK's
 * application context into a static field. A write lock and a volatile flag make concurrent first
 * callers do the read only once, and later calls return without locking.
 */
package app.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.Validate;

import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AnalyticsUserIdStore {
    public static String userId;
    public static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static volatile boolean initialized = false;

    public static void initialize() {
        if(!initialized) {
            lock.writeLock().lock();

            try {
                // Checked again under the lock because another thread may have finished between
                // the unlocked check and taking the lock; the early return still releases the lock
                // through finally.
                if(initialized) {
                    return;
                }

                HashSet<LoggingBehavior> loggingBehaviors = new HashSet<>(FacebookSdk.getLoggingBehaviors());
                Validate.sdkInitialized();

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                // Stays null when no ID has been stored under this key.
                userId = sharedPreferences.getString("com.facebook.appevents.AnalyticsUserIDStore.userID", (String)null);
                initialized = true;
            } finally {
                lock.writeLock().unlock();
            }
        }
    }
}
