/*
 * Parses one Ogg page header from peeked bytes. The fixed 27-byte part is copied into scratch and
 * decoded field by field, then the segment table is peeked and its lacing values are summed to
 * give the body size. read starts with reset, so the counters are rebuilt on every call.
 */
package app.common;

import com.google.android.exoplayer2.ParserException;

import java.io.EOFException;
import java.io.IOException;

/** ExoPlayer's ogg.OggPageHeader: the fields of one Ogg page header, peeked from an ExtractorInput. */
public final class PageHeader {

  /** Size of a header without its segment table. */
  public static final int EMPTY_PAGE_HEADER_SIZE = 27;
  private static final int CAPTURE_PATTERN = 0x4f676753; // "OggS"

  public int revision;
  /** Header type flags: bit 0 continued packet, bit 1 first page, bit 2 last page. */
  public int flags;
  public long granulePosition;
  public long streamSerialNumber;
  public long pageSequenceNumber;
  public long pageChecksum;
  public int segmentCount;
  public int headerSize;
  public int bodySize;
  /** The lacing values; the first segmentCount are valid. */
  public final int[] segmentTable = new int[255];

  /**
   * A capacity of 255 covers both the 27-byte fixed part and the largest segment table, since
   * segmentCount is a single unsigned byte.
   */
  private final ParsableByteArray scratch = new ParsableByteArray(255);

  /**
   * Peeks a page header at the input's peek position. Returns false (quiet) or throws when the
   * input ends first or holds no valid header.
   */
  public boolean read(ExtractorInput input, boolean quiet) throws IOException {
    reset();
    scratch.reset();
    // A length of -1 skips the size check and leaves it to the peek alone. Example: length 100,
    // position 80 and peekPosition 0 leave 20 bytes, fewer than 27, so the read fails.
    boolean hasEnoughBytes = input.length == -1
        || input.length - (input.position + input.peekPosition) >= EMPTY_PAGE_HEADER_SIZE;
    if (!hasEnoughBytes || !input.peekFully((byte[]) scratch.data, 0, EMPTY_PAGE_HEADER_SIZE, true)) {
      if (quiet) {
        return false;
      }
      throw new EOFException();
    }
    scratch.setLimit(EMPTY_PAGE_HEADER_SIZE);
    // The first four bytes, read as two big-endian shorts, must equal CAPTURE_PATTERN.
    if ((((long) scratch.readUnsignedShort() << 16) | scratch.readUnsignedShort()) != CAPTURE_PATTERN) {
      if (quiet) {
        return false;
      }
      throw new ParserException("expected OggS capture pattern at begin of page");
    }
    revision = scratch.readUnsignedByte();
    if (revision != 0) {
      if (quiet) {
        return false;
      }
      throw new ParserException("unsupported bit stream revision");
    }
    flags = scratch.readUnsignedByte();
    granulePosition = readLittleEndian(8);
    streamSerialNumber = readLittleEndian(4);
    pageSequenceNumber = readLittleEndian(4);
    pageChecksum = readLittleEndian(4);
    segmentCount = scratch.readUnsignedByte();
    // Example: 3 segments give a 30-byte header, and lacing values 255, 255, 10 give a 520-byte
    // body.
    headerSize = EMPTY_PAGE_HEADER_SIZE + segmentCount;

    scratch.reset();
    input.peekFully((byte[]) scratch.data, 0, segmentCount, false);
    scratch.setLimit(segmentCount);
    for (int i = 0; i < segmentCount; i++) {
      segmentTable[i] = scratch.readUnsignedByte();
      bodySize += segmentTable[i];
    }
    return true;
  }

  public void reset() {
    revision = 0;
    flags = 0;
    granulePosition = 0;
    streamSerialNumber = 0;
    pageSequenceNumber = 0;
    pageChecksum = 0;
    segmentCount = 0;
    headerSize = 0;
    bodySize = 0;
  }

  /**
   * Least significant byte first: bytes 0x01, 0x02 give 0x0201 (513).
   */
  private long readLittleEndian(int byteCount) {
    long value = 0;
    for (int i = 0; i < byteCount; i++) {
      value |= (long) scratch.readUnsignedByte() << (8 * i);
    }
    return value;
  }
}
