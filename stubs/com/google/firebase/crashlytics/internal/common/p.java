package com.google.firebase.crashlytics.internal.common;

/**
 * Stand-in for Crashlytics' CrashlyticsCore under its R8-shortened name p (Crashlytics is not
 * served; crash reporting is not rebuilt): the core holds its controller as f.
 */
public class p {
    public final j f;

    public p(j controller) {
        this.f = controller;
    }
}
