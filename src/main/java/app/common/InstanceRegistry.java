/*
 * Pairs a context with a string key, and provides a shared static map from keys to instances.
 */
package app.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class InstanceRegistry {

    public static final Map<String, InstanceRegistry> instances = new HashMap<>();

    public final Context context;
    public final String key;

    public InstanceRegistry(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
