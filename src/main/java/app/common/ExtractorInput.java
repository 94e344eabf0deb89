/*
 * Reads a stream with look-ahead. Peek methods append source bytes to peekBuffer, and read methods
 * consume those bytes before they touch the source. Only the read and skip methods move position,
 * through commitBytesRead. The buffer grows when a peek needs room and shrinks when consumed bytes
 * leave too much free space.
 */
package app.common;

import com.google.android.exoplayer2.upstream.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

/**
 * ExoPlayer's extractor.DefaultExtractorInput: reads from a DataReader and keeps the bytes peeked
 * ahead of the read position, so they can be read again. position is the read position in the
 * stream, length its length (-1 if unknown) and peekPosition the peek offset from position; callers
 * set peekPosition to 0 to peek again from the read position.
 */
public final class ExtractorInput {

  /**
   * Spare room left in the peek buffer whenever it is allocated or reallocated.
   */
  private static final int PEEK_MIN_FREE_SPACE_AFTER_RESIZE = 65536;
  /**
   * Caps the spare room added when the buffer grows. A buffer whose free space exceeds this after
   * consumption is shrunk.
   */
  private static final int PEEK_MAX_FREE_SPACE = 524288;
  /**
   * Bounds how many bytes one source read may skip in skipFully.
   */
  private static final int SCRATCH_SPACE_SIZE = 4096;

  public final DataReader source;
  public long position;
  public final long length;
  public int peekPosition;

  /**
   * Bytes 0 to peekBufferLength were peeked but not yet read; index 0 lines up with position.
   */
  private byte[] peekBuffer = new byte[PEEK_MIN_FREE_SPACE_AFTER_RESIZE];
  private int peekBufferLength;
  private final byte[] scratchSpace = new byte[SCRATCH_SPACE_SIZE];

  public ExtractorInput(DataReader source, long position, long length) {
    this.source = source;
    this.position = position;
    this.length = length;
  }

  /** Reads up to length bytes, peeked bytes first; returns the count read, or -1 at end of input. */
  public int read(byte[] target, int offset, int length) throws IOException {
    // Peeked bytes are served alone, so a read may return fewer bytes than asked even when the
    // source holds more.
    int bytesRead = readFromPeekBuffer(target, offset, length);
    if (bytesRead == 0) {
      bytesRead = readFromSource(target, offset, length, 0, true);
    }
    commitBytesRead(bytesRead);
    return bytesRead;
  }

  /**
   * Reads exactly length bytes. Returns false if the input ended before any byte was read and
   * allowEndOfInput is true; an end of input part way through throws EOFException.
   */
  public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    int bytesRead = readFromPeekBuffer(target, offset, length);
    // readFromSource returns the new running total, returns -1 only when nothing was read, or
    // throws, so this ends at exactly length or at -1.
    while (bytesRead < length && bytesRead != -1) {
      bytesRead = readFromSource(target, offset, length, bytesRead, allowEndOfInput);
    }
    commitBytesRead(bytesRead);
    return bytesRead != -1;
  }

  /** Skips exactly length bytes; throws EOFException if the input ends first. */
  public void skipFully(int length) throws IOException {
    int bytesSkipped = skipFromPeekBuffer(length);
    while (bytesSkipped < length && bytesSkipped != -1) {
      // toRead is a running total. With offset -bytesSkipped, each chunk lands at scratchSpace[0].
      // For length 10000, the first read asks 4096 bytes; after 4096 the next toRead is 8192,
      // again 4096 bytes into index 0.
      int toRead = Math.min(length, bytesSkipped + scratchSpace.length);
      bytesSkipped = readFromSource(scratchSpace, -bytesSkipped, toRead, bytesSkipped, false);
    }
    commitBytesRead(bytesSkipped);
  }

  /** Peeks exactly length bytes into target, after the bytes already peeked. */
  public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    // On failure nothing is copied and target is untouched.
    if (!advancePeekPosition(length, allowEndOfInput)) {
      return false;
    }
    // After the advance, the requested bytes end just before the new peekPosition.
    System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
    return true;
  }

  /** Moves the peek position on by length bytes, reading them from the source into the peek buffer. */
  public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
    ensureSpaceForPeek(length);
    // Bytes already buffered beyond the peek position count toward this peek and are not read
    // again.
    int bytesPeeked = peekBufferLength - peekPosition;
    while (bytesPeeked < length) {
      // Appends at peekPosition + bytesPeeked. It returns -1 only if no byte beyond peekPosition
      // was buffered.
      bytesPeeked = readFromSource(peekBuffer, peekPosition, length, bytesPeeked, allowEndOfInput);
      if (bytesPeeked == -1) {
        return false;
      }
      peekBufferLength = peekPosition + bytesPeeked;
    }
    peekPosition += length;
    return true;
  }

  private void ensureSpaceForPeek(int length) {
    int requiredLength = peekPosition + length;
    if (requiredLength > peekBuffer.length) {
      // The max always yields required + 65536, and the min keeps that value. Example:
      // peekPosition 60000 and length 10000 need 70000, so the buffer becomes 135536.
      int newPeekCapacity = Math.max(requiredLength, requiredLength + PEEK_MIN_FREE_SPACE_AFTER_RESIZE);
      newPeekCapacity = Math.min(newPeekCapacity, requiredLength + PEEK_MAX_FREE_SPACE);
      peekBuffer = Arrays.copyOf(peekBuffer, newPeekCapacity);
    }
  }

  private int skipFromPeekBuffer(int length) {
    // Consumes only bytes already peeked; the rest of the skip must come from the source.
    int bytesSkipped = Math.min(peekBufferLength, length);
    updatePeekBuffer(bytesSkipped);
    return bytesSkipped;
  }

  private int readFromPeekBuffer(byte[] target, int offset, int length) {
    if (peekBufferLength == 0) {
      return 0;
    }
    int peekBytes = Math.min(peekBufferLength, length);
    System.arraycopy(peekBuffer, 0, target, offset, peekBytes);
    updatePeekBuffer(peekBytes);
    return peekBytes;
  }

  /** Drops the first bytesConsumed bytes of the peek buffer, which have now been read. */
  private void updatePeekBuffer(int bytesConsumed) {
    peekBufferLength -= bytesConsumed;
    // Any consumption resets peeking to the read position, so peeks made earlier must be redone.
    peekPosition = 0;
    byte[] newPeekBuffer = peekBuffer;
    // Example: a 600000-byte buffer left with 50000 bytes has 550000 free, over the cap, so the
    // bytes move to a 115536-byte array. Otherwise they shift down in place, which arraycopy
    // handles despite the overlap.
    if (peekBufferLength < peekBuffer.length - PEEK_MAX_FREE_SPACE) {
      newPeekBuffer = new byte[peekBufferLength + PEEK_MIN_FREE_SPACE_AFTER_RESIZE];
    }
    System.arraycopy(peekBuffer, bytesConsumed, newPeekBuffer, 0, peekBufferLength);
    peekBuffer = newPeekBuffer;
  }

  /**
   * Reads into target[offset + bytesAlreadyRead ...] up to offset + length; returns the new total,
   * or -1 at end of input when nothing was read and allowEndOfInput is true.
   */
  private int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead,
      boolean allowEndOfInput) throws IOException {
    // Thread.interrupted clears the flag as it checks it, so the interrupt is reported once, as an
    // InterruptedIOException.
    if (Thread.interrupted()) {
      throw new InterruptedIOException();
    }
    // The source may return fewer bytes than asked; callers loop on the returned total.
    int bytesRead = source.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
    if (bytesRead == -1) {
      if (bytesAlreadyRead == 0 && allowEndOfInput) {
        return -1;
      }
      // End of input after some bytes were already read always throws, even when allowEndOfInput
      // is true.
      throw new EOFException();
    }
    return bytesAlreadyRead + bytesRead;
  }

  private void commitBytesRead(int bytesRead) {
    // -1 means nothing was read, so position stays put.
    if (bytesRead != -1) {
      position += bytesRead;
    }
  }
}
