/*
 * Holds one mutable long that the extractor writes and the caller reads after the call returns.
 */
package app.common;

/** ExoPlayer's extractor.PositionHolder: the byte position an extractor asks the caller to seek to. */
public final class PositionHolder {

  public long position;
}
