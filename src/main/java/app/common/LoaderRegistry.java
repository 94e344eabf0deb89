/*
 * Keeps decoder entries in a map keyed by string, plus a list of the keys in first-use order.
 * Callers add entries to the live list returned by getOrCreateEntries. findResourceClasses walks
 * the keys in that order and collects the distinct resourceClass values of entries that match a
 * data and resource class. Both methods lock on the registry instance.
 */
package app.common;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds decoder entries grouped under string keys, remembering the order
 * in which the keys were first added.
 */

public class LoaderRegistry {
    public final List<String> orderedKeys = new ArrayList<>();
    public final Map<String, List<Entry<?, ?>>> entriesByKey = new HashMap<>();

    public final synchronized List<Entry<?, ?>> getOrCreateEntries(String dataClass) {
        // contains is a linear scan; it keeps each key only once while preserving first-use order.
        if (!orderedKeys.contains(dataClass)) {
            orderedKeys.add(dataClass);
        }
        List<Entry<?, ?>> entries = entriesByKey.get(dataClass);
        if (entries == null) {
            entries = new ArrayList<>();
            entriesByKey.put(dataClass, entries);
        }
        return entries;
    }

    @SuppressWarnings("rawtypes")
    public synchronized <T, R> List<Class<R>> findResourceClasses(
            @NonNull Class<T> dataClass, @NonNull Class<R> requestedClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : orderedKeys) {
            List<Entry<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (Entry entry : entries) {
                if (entry.matches(dataClass, requestedClass)) {
                    // Duplicates are dropped by class equality, so each class keeps the position
                    // of its first match across keys.
                    if (!result.contains(entry.resourceClass)) {
                        result.add(entry.resourceClass);
                    }
                }
            }
        }

        return result;
    }

    public static class Entry<T, R> {
        public final Class<T> sourceClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> decoder;

        public Entry(
                @NonNull Class<T> dataClass,
                @NonNull Class<R> resourceClass,
                @NonNull ResourceDecoder<T, R> decoder) {
            this.sourceClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        /**
         * The data may be narrower and the resource wider. For example, an entry from InputStream
         * to Bitmap matches data FileInputStream with requested Object, but not requested String.
         */
        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.sourceClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
