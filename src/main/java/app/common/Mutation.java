/*
 * An immutable base holding the target key and the precondition. Subclasses supply the two apply
 * methods and can call verifyDocument first. The base helpers cover exactly these two fields, and
 * subclasses add their own fields on top.
 */
package app.common;

import com.google.firebase.Timestamp;

/**
 * One write to a Firestore document (set, patch or delete), applied first to the local view and
 * then, once the server answers, to the remote document. Subclasses build equals, hashCode and
 * toString on the base* helpers.
 */
public abstract class Mutation {
    public final SortedKey key;
    public final Precondition precondition;

    protected Mutation(SortedKey key, Precondition precondition) {
        this.key = key;
        this.precondition = precondition;
    }

    public abstract DataSourceReader applyToLocalView(
            DataSourceReader maybeDoc, DataSourceReader baseDoc, Timestamp localWriteTime);

    public abstract DataSourceReader applyToRemoteDocument(
            DataSourceReader maybeDoc, MutationResult mutationResult);

    /**
     * A mutation may only be applied to its own document (or to nothing yet known).
     */
    public void verifyDocument(DataSourceReader maybeDoc) {
        // A null document skips the check entirely. Otherwise the document's source must equal
        // this key, or checkInternal is handed false.
        if (maybeDoc != null) {
            GeoUtils.checkInternal(maybeDoc.source.equals(key),
                    "Can only apply a mutation to a document with the same key");
        }
    }

    public boolean baseEquals(Mutation other) {
        // Both key and precondition must be non-null; a null key, or a null precondition on this
        // side, throws NullPointerException.
        return key.equals(other.key) && precondition.equals(other.precondition);
    }

    public int baseHashCode() {
        // For example, a key hash of 7 and a precondition hash of 2 give 31*7+2 = 219.
        return 31 * key.hashCode() + precondition.hashCode();
    }

    public String baseToString() {
        return "key=" + key + ", precondition=" + precondition;
    }
}
