package app.common;

public final class CachedHashMap<K, V> extends ArrayMapCache<K, V> {
    public int cachedHash;

    @Override
    public void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero means "not computed", so a map whose real hash is 0 is recomputed on every call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }
        return this.cachedHash;
    }

    @Override
    public void putAllEntries(StoreMenuMap<? extends K, ? extends V> simpleArrayMap) {
        this.cachedHash = 0;
        super.putAllEntries(simpleArrayMap);
    }

    @Override
    public V removeAt(int i) {
        this.cachedHash = 0;
        return super.removeAt(i);
    }

    @Override
    public V replaceValueAt(int i, V v) {
        // Every mutator resets the cached hash before changing contents, so hashCode never returns
        // a value from before a change.
        this.cachedHash = 0;
        // values sit at the odd slots of the backing array
        int valueIndex = (i << 1) + 1;
        Object[] array = this.array;
        Object old = array[valueIndex];
        array[valueIndex] = v;
        return (V) old;
    }

    @Override
    public V put(K k, V v) {
        this.cachedHash = 0;
        return super.put(k, v);
    }
}
