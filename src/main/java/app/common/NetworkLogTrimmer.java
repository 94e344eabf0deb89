/*
 * Runnable that caps the network_logs table at its newest 100 rows by date, then trims the other
 * logs through InstabugLog.trimLogs. The table work holds the lock of the logging class b, so it
 * does not overlap other code synchronized on that class. trimLogs runs after that lock is
 * released.
 */
package app.common;

import android.database.sqlite.SQLiteFullException;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.logging.InstabugLog;
import com.instabug.library.util.InstabugSDKLogger;

public class NetworkLogTrimmer implements Runnable {
    private static final String TAG = "InstabugNetworkLogDbHelper";

    @Override
    public void run() {
        synchronized (com.instabug.library.logging.b.class) {
            InstabugSDKLogger.d(TAG, "trim");
            SQLiteDatabaseWrapper db = DatabaseManager.getInstance().openDatabase();
            try {
                long tableCount = db.queryNumEntries("network_logs");
                // Keep only the newest 100 entries
                if (tableCount > 100L) {
                    // In SQLite, LIMIT -1 OFFSET 100 skips the 100 newest dates and returns all
                    // the rest. With 130 rows, the 30 oldest dates are selected and their rows
                    // deleted.
                    String trimLogsQuery = "DELETE FROM network_logs WHERE date IN (SELECT date FROM network_logs ORDER BY date DESC LIMIT -1 OFFSET 100)";
                    db.execSQL(trimLogsQuery);
                }
            } catch (SQLiteFullException e) {
                // When the database is full, the table is dropped and recreated empty with the
                // same columns, so every stored network log is lost.
                db.execSQL("DROP TABLE IF EXISTS network_logs");
                db.execSQL("CREATE TABLE IF NOT EXISTS network_logs (_id INTEGER PRIMARY KEY,url TEXT,request TEXT,method TEXT,response TEXT,status INTEGER,headers TEXT,response_headers TEXT,date TEXT,response_time INTEGER )");
                InstabugSDKLogger.e(com.instabug.library.logging.b.class, e.getMessage(), e);
            } finally {
                // The database is closed on every path, including after the table is recreated.
                db.close();
            }
        }

        InstabugLog.trimLogs();
    }
}
