/*
 * A mutation that removes the document under its key. Applied to the local view, it yields a
 * NoDocument with version NONE, unless the precondition fails; then the input is returned
 * unchanged. Applied with a server result, it yields a NoDocument at the result's version.
 * Equality and hashing use only the base fields.
 */
package app.common;

import com.google.firebase.Timestamp;

/** Represents a Delete operation. */
public final class DeleteMutation extends Mutation {
  public DeleteMutation(SortedKey key, Precondition precondition) {
    super(key, precondition);
  }

  @Override
  public DataSourceReader applyToLocalView(
      DataSourceReader maybeDoc, DataSourceReader baseDoc, Timestamp localWriteTime) {
    verifyDocument(maybeDoc);
    if (!precondition.isValidFor(maybeDoc)) {
      return maybeDoc;
    }

    return new NoDocument(key, SnapshotVersion.NONE, false);
  }

  @Override
  public DataSourceReader applyToRemoteDocument(
      DataSourceReader maybeDoc, MutationResult mutationResult) {
    verifyDocument(maybeDoc);
    GeoUtils.checkInternal(mutationResult.transformResults == null, "Transform results received by DeleteMutation.");
    // The precondition is not checked on this path, so the server result stands regardless of the
    // current document.
    return new NoDocument(key, mutationResult.version, true);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The classes must match exactly, so an instance of a subclass never equals a DeleteMutation.
    if (o == null || DeleteMutation.class != o.getClass()) {
      return false;
    }
    return baseEquals((DeleteMutation) o);
  }

  @Override
  public int hashCode() {
    return baseHashCode();
  }

  @Override
  public String toString() {
    return LogMessageBuilder.start("DeleteMutation{").append(baseToString()).append("}").toString();
  }
}
