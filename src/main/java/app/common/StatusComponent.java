/*
 * Decides which heart beats are due for a tag by asking the store to record the current time for
 * that tag and for the global tag. Both answers are then combined into one HeartBeat value.
 */
package app.common;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

/**
 * Firebase's heart-beat component (the library's DefaultHeartBeatInfo): tells, at most once a day
 * each, whether an SDK's own heart beat, the global one, both or none are due.
 */
public final class StatusComponent implements HeartBeatInfo {
    private static final String GLOBAL_TAG = "fire-global";

    public final HeartBeatStore store;

    public StatusComponent(Context context) {
        this.store = new HeartBeatStore(context);
    }

    @Override
    public HeartBeat getHeartBeatCode(String heartBeatTag) {
        long now = System.currentTimeMillis();
        boolean sdkDue = store.recordIfNewDay(heartBeatTag, now);
        // Both records are made on every call, and the four pairs of answers map to COMBINED,
        // GLOBAL, SDK or NONE.
        boolean globalDue = store.recordIfNewDay(GLOBAL_TAG, now);
        if (sdkDue && globalDue) {
            return HeartBeat.COMBINED;
        } else if (globalDue) {
            return HeartBeat.GLOBAL;
        } else if (sdkDue) {
            return HeartBeat.SDK;
        }
        return HeartBeat.NONE;
    }
}
