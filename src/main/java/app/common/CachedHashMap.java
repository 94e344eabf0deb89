/*
 * Caches the superclass hash code in cachedHash. Each overridden mutator (clear, putAll, removeAt,
 * setValueAt, put) resets the cache to zero before delegating, so the next hashCode call
 * recomputes it.
 */
package app.common;

import androidx.collection.SimpleArrayMap;

public final class CachedHashMap<K, V> extends ArrayMapCache<K, V> {
    /**
     * Zero means the hash has not been computed yet. A map whose real hash is zero is therefore
     * recomputed on every hashCode call.
     */
    public int cachedHash;

    @Override
    public void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> simpleArrayMap) {
        this.cachedHash = 0;
        super.putAll(simpleArrayMap);
    }

    @Override
    public V removeAt(int i) {
        this.cachedHash = 0;
        return super.removeAt(i);
    }

    @Override
    public V setValueAt(int i, V v) {
        this.cachedHash = 0;
        // values sit at the odd slots of the backing array, (i << 1) + 1, which SimpleArrayMap
        // keeps private to its package
        return super.setValueAt(i, v);
    }

    @Override
    public V put(K k, V v) {
        this.cachedHash = 0;
        return super.put(k, v);
    }
}
