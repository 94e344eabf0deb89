/*
 * Immutable result pair: both fields are final and set only by the constructor, so a check's
 * answer cannot change once built.
 */
package app.common;

/**
 * The answer of an image version check: the version the image has now, and whether it differs
 * from the one stored.
 */
public final class GetCartFromProductCallbackImpl {
    public final SearchItemCallback version;
    public final boolean changed;

    public GetCartFromProductCallbackImpl(SearchItemCallback version, boolean changed) {
        this.version = version;
        this.changed = changed;
    }
}
