/*
 * Holds process-wide settings and callbacks for the bug reporting SDK in one lazily created
 * instance. All fields are public and mutable, and callers read and write them directly. Only
 * putUri adds behaviour: a small insertion-ordered map of URI names with a fixed cap.
 */
package app.common;

import android.net.Uri;
import android.view.View;

import com.instabug.library.Feature;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.OnSdkDismissedCallback;
import com.instabug.library.OnSdkInvokedCallback;
import com.instabug.library.invocation.OnInvokeCallback;
import com.instabug.library.model.Report;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

public class InstabugSettings {
    public static InstabugSettings instance;
    public int invocationCount;
    public int sessionCount;
    public long lastSessionTime;
    public boolean enabled;
    public InstabugCustomTextPlaceHolder customTextPlaceHolder;
    public OnInvokeCallback invokeCallback;
    public OnSdkDismissedCallback sdkDismissedCallback;
    public OnSdkInvokedCallback sdkInvokedCallback;
    public Report.OnReportCreatedListener reportCreatedListener;
    public Locale locale = null;
    public int invocationMode = -2;
    public boolean firstRunDone = false;
    public boolean featureFlagA = false;
    public boolean featureFlagB = false;
    public boolean featureFlagC = false;
    public int timeoutMs = 30000;
    public boolean autoEnabled = true;
    public boolean muted = false;
    public boolean paused = false;
    public boolean screenshotTaken = false;
    public Feature.State featureState = Feature.State.DISABLED;
    /**
     * WeakReference does not override equals, so the same view wrapped twice gives two entries in
     * this set.
     */
    public Collection<WeakReference<View>> viewRefs = new HashSet<>();
    public boolean visible = true;
    public String userEmail = null;
    public ArrayList<String> attachmentNames = new ArrayList<>();
    /**
     * Capacity 10 matches the cap kept by putUri. Insertion order decides which entry putUri
     * evicts.
     */
    public LinkedHashMap<Uri, String> uriNames = new LinkedHashMap<>(10);

    /**
     * Created on the first call and kept in the static field, so later calls return the same
     * object.
     */
    public static InstabugSettings getInstance() {
        if (instance == null) {
            instance = new InstabugSettings();
        }
        return instance;
    }

    /**
     * Example: with ten entries, a new URI evicts the first inserted key. Putting an existing URI
     * replaces its name, evicts nothing and keeps its place in insertion order.
     */
    public void putUri(Uri uri, String str) {
        LinkedHashMap<Uri, String> linkedHashMap = this.uriNames;
        // The field is public and can be set to null, which makes this method a no-op.
        if (linkedHashMap != null) {
            // keeps at most ten entries, dropping the oldest one
            if (linkedHashMap.size() == 10 && !this.uriNames.containsKey(uri)) {
                this.uriNames.remove(this.uriNames.keySet().iterator().next());
            }
            this.uriNames.put(uri, str);
        }
    }
}
