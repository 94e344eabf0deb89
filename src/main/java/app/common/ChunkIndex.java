package app.common;

/**
 * Wraps information describing the location and timestamps of the chunks of a single track.
 */
public final class ChunkIndex {

  /**
   * The number of chunks.
   */
  public final int length;

  /**
   * The size of the largest chunk, in bytes.
   */
  public final int maxSize;

  /**
   * The byte offset of each chunk.
   */
  public final long[] offsets;

  /**
   * The size of each chunk, in bytes.
   */
  public final int[] sizes;

  /**
   * The media timestamp of each chunk, in microseconds.
   */
  public final long[] timesUs;

  /**
   * The media duration, in microseconds.
   */
  public final long durationUs;

  /**
   * The flags of each chunk; bit 1 marks a sync chunk.
   */
  public final int[] flags;

  /**
   * Construct a new ChunkIndex instance.
   *
   * @param dataSpec The track the chunks belong to.
   * @param offsets The byte offset of each chunk.
   * @param sizes The size of each chunk, in bytes.
   * @param maxSize The size of the largest chunk, in bytes.
   * @param timesUs The media timestamp of each chunk, in microseconds.
   * @param flags The flags of each chunk.
   * @param durationUs The media duration, in microseconds.
   */
  public ChunkIndex(
      Track dataSpec,
      long[] offsets,
      int[] sizes,
      int maxSize,
      long[] timesUs,
      int[] flags,
      long durationUs) {
    // All four per-chunk arrays must have the same length, or construction fails. maxSize is not
    // checked against sizes.
    Assertions.checkArgument(sizes.length == timesUs.length);
    Assertions.checkArgument(offsets.length == timesUs.length);
    Assertions.checkArgument(flags.length == timesUs.length);
    this.dataSpec = dataSpec;
    // Arrays are kept without copying, so later changes by the caller show through here.
    this.offsets = offsets;
    this.sizes = sizes;
    this.maxSize = maxSize;
    this.timesUs = timesUs;
    this.flags = flags;
    this.durationUs = durationUs;
    // Taken from offsets, which matches the other arrays after the checks above. An empty index
    // has length 0.
    this.length = offsets.length;
  }

  public final Track dataSpec;

  /**
   * Returns the index of the last sync chunk at or before {@code timeUs}.
   *
   * @param timeUs The time in microseconds.
   * @return The index of the last sync chunk at or before {@code timeUs}, or -1 if there is none.
   */
  public int findPrecedingSyncIndex(long timeUs) {
    // Example: timesUs {0, 1000, 2000} with flags {1, 0, 1} and timeUs 1500 gives floor index 1.
    // That chunk is not sync, so the walk back returns 0.
    int index = ArrayUtils.binarySearchFloor(timesUs, timeUs, true, false);
    // If the search yields -1, the loop is skipped and -1 is returned.
    for (int i = index; i >= 0; i--) {
      // Only the lowest flag bit marks a sync chunk. Other bits are ignored.
      if ((flags[i] & 1) != 0) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the index of the first sync chunk at or after {@code timeUs}.
   *
   * @param timeUs The time in microseconds.
   * @return The index of the first sync chunk at or after {@code timeUs}, or -1 if there is none.
   */
  public int findNextSyncIndex(long timeUs) {
    // With the same arrays and timeUs 500, the ceil index is 1. That chunk is not sync, so the
    // walk forward returns 2.
    int index = ArrayUtils.binarySearchCeil(timesUs, timeUs, true, false);
    for (int i = index; i < timesUs.length; i++) {
      if ((flags[i] & 1) != 0) {
        return i;
      }
    }
    return -1;
  }
}
