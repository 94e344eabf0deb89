/*
 * Records a timestamp per key in shared preferences and reports whether a new timestamp falls on a
 * different calendar day from the stored one.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartBeatStore {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStore instance;
    public final SharedPreferences prefs;

    public HeartBeatStore(Context context) {
        this.prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }

    public synchronized boolean recordIfNewDay(String str, long j) {
        if (this.prefs.contains(str)) {
            long j2 = this.prefs.getLong(str, -1);
            Date date = new Date(j2);
            Date date2 = new Date(j);
            SimpleDateFormat simpleDateFormat = dateFormat;
            // Days are compared as formatted strings in the default time zone. For example, 23:00
            // on one date and 01:00 the next give different dd/MM/yyyy parts, so the newer time is
            // saved and true is returned.
            if (!simpleDateFormat.format(date).equals(simpleDateFormat.format(date2))) {
                this.prefs.edit().putLong(str, j).apply();
                return true;
            }
            return false;
        }
        this.prefs.edit().putLong(str, j).apply();
        return true;
    }
}
