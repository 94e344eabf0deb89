/*
 * Keys a Firestore resource by its path, which subclasses set once at construction.
 */
package app.common;

/**
 * A key that names a Firestore resource by its path. SortedKey, the document key, is the one kind
 * there is; this is the type the SQLite readers hand to their consumers.
 */
public abstract class ResourceKey {
    public final ResourcePath path;

    protected ResourceKey(ResourcePath path) {
        this.path = path;
    }
}
