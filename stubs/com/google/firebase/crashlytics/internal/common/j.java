package com.google.firebase.crashlytics.internal.common;

import app.common.CustomKeys;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Crashlytics' CrashlyticsController under its R8-shortened name j (Crashlytics is not
 * served): the custom keys of the coming reports (d), the worker their writes run on (e), and the
 * keys as last written. The stand-in writes no report files, so the written keys stay in memory.
 */
public class j {
    public final CustomKeys d;
    public final CrashlyticsBackgroundWorker e;
    public volatile Map<String, String> writtenKeys = Collections.emptyMap();

    public j(CustomKeys customKeys, CrashlyticsBackgroundWorker worker) {
        this.d = customKeys;
        this.e = worker;
    }
}
