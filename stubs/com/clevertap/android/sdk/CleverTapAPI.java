package com.clevertap.android.sdk;

import android.content.Context;
import android.location.Location;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the CleverTap engagement SDK, which is not rebuilt here: it keeps the events pushed
 * to it, in order, instead of sending them, and the user's profile and location as last given.
 */
public class CleverTapAPI {

    /**
     * One pushed event: its name and its properties.
     */
    public static final class Event {
        public final String name;
        public final Map<String, Object> properties;

        Event(String name, Map<String, Object> properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private static CleverTapAPI instance;

    public final List<Event> events = new CopyOnWriteArrayList<>();
    public final Map<String, Object> profile = new ConcurrentHashMap<>();
    public volatile Location location;

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /**
     * Only appends a copy to events, where the CleverTap SDK queues the event for upload; a null
     * map is kept as an empty one.
     */
    public void pushEvent(String name, Map<String, Object> properties) {
        events.add(new Event(name, properties == null ? new HashMap<>() : new HashMap<>(properties)));
    }

    /**
     * A new user: the profile starts again from these values.
     */
    public void onUserLogin(Map<String, Object> values) {
        profile.clear();
        pushProfile(values);
    }

    public void pushProfile(Map<String, Object> values) {
        for (Map.Entry<String, Object> value : values.entrySet()) {
            if (value.getValue() != null) {
                profile.put(value.getKey(), value.getValue());
            }
        }
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
