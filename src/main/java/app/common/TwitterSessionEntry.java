/*
 * An immutable holder of one signed-in user id.
 */
package app.common;

/**
 * A Twitter session: the id of the user signed in.
 */
public final class TwitterSessionEntry {
    public final long id;

    public TwitterSessionEntry(long id) {
        this.id = id;
    }
}
