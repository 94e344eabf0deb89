/*
 * An ArrayMap with two constructors and a putAll that takes another ArrayMapCache.
 */
package app.common;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * Keyed rows collected by the DAOs before their relations are loaded.
 */
public class ArrayMapCache<K, V> extends ArrayMap<K, V> {
    public ArrayMapCache() {
    }

    public ArrayMapCache(int capacity) {
        super(capacity);
    }

    public void putAll(ArrayMapCache<? extends K, ? extends V> map) {
        // The argument is both a Map and a SimpleArrayMap, so the cast picks one parent overload
        // and avoids an ambiguous call.
        super.putAll((SimpleArrayMap<? extends K, ? extends V>) map);
    }
}
