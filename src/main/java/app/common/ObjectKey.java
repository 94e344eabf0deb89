/*
 * Wraps any non-null object as a cache key: equality and hash code delegate to the object, and the
 * disk-cache digest is fed the bytes of the object's toString in the interface's CHARSET.
 */
package app.common;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Objects that are equal but have different toString output give different disk keys, so
        // toString must be stable for the wrapped type.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
