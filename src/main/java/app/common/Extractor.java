/*
 * Declares the contract of a container-format extractor: sniff checks the format, init supplies
 * the output, and read is called repeatedly. read's return code tells the caller whether to keep
 * reading, jump to seekPosition, or stop at -1.
 */
package app.common;

import java.io.IOException;

/** ExoPlayer's extractor.Extractor: pulls samples for one container format out of an ExtractorInput. */
public interface Extractor {

  /** Whether the input starts with data of this extractor's format. */
  boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

  /** Gives the extractor the output its tracks and seek map go to. */
  void init(ExtractorOutput output);

  /**
   * Reads some of the input; returns 0 to be called again, 1 after setting seekPosition to the byte
   * position to continue from, or -1 at end of input.
   */
  int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException;

  /** Prepares to continue from the given byte position and media time. */
  void seek(long position, long timeUs);

  void release();
}
