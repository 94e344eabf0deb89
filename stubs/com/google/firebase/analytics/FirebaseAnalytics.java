package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Firebase Analytics, which is not rebuilt here: it keeps the events it is given, in
 * order, instead of sending them. The app also logs through the SDK's internal logger (a_4 and
 * measurement, zza) and with a map of properties (trackEvent); all of them land in the same list.
 * User properties are kept by name.
 */
public final class FirebaseAnalytics {

    /**
     * One logged event: its name and its parameters.
     */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    public final List<Event> events = new CopyOnWriteArrayList<>();
    public final Map<String, String> userProperties = new ConcurrentHashMap<>();
    public final FirebaseAnalytics a_4 = this;
    public final FirebaseAnalytics measurement = this;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Records a copy of the event instead of sending it as Firebase Analytics does; a null bundle
     * is kept as an empty one, and names and parameters are not validated as the SDK validates
     * them.
     */
    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void zza(String name, Bundle params) {
        logEvent(name, params);
    }

    public void trackEvent(String name, Map<String, Object> properties) {
        Bundle params = new Bundle();
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            params.putString(property.getKey(), String.valueOf(property.getValue()));
        }
        logEvent(name, params);
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }
}
