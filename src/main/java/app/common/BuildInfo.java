/*
 * Holds one constant, the runtime's major Java version as Gson reports it, computed once when the
 * class loads.
 */
package app.common;

import com.google.gson.internal.JavaVersion;

/**
 * The Java runtime the app runs on, as Gson's reflection helpers need it.
 */
public final class BuildInfo {
    /**
     * The major Java version (8, 9, 11, ...); 6 on Android.
     */
    public static final int majorVersion = JavaVersion.getMajorJavaVersion();

    /**
     * Private, so the holder is never instantiated.
     */
    private BuildInfo() {
    }
}
