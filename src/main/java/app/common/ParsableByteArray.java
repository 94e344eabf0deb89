/*
 * Wraps a byte buffer with a read position and a limit. Reads move the position forward, while
 * setLimit and setPosition are checked against the capacity and the limit.
 */
package app.common;

/**
 * ExoPlayer's util.ParsableByteArray: a byte array read from a position up to a limit. data holds
 * the byte[] (callers cast it).
 */
public final class ParsableByteArray {

  public Object data;
  public int position;
  public int limit;

  /** An array of the given length, with the limit at its end. */
  public ParsableByteArray(int limit) {
    this.data = new byte[limit];
    this.limit = limit;
  }

  /** Wraps data, with the limit at the given value. */
  public ParsableByteArray(byte[] data, int limit) {
    this.data = data;
    this.limit = limit;
  }

  private byte[] bytes() {
    return (byte[]) data;
  }

  /** Empties the array: position and limit go back to 0. */
  public void reset() {
    position = 0;
    limit = 0;
  }

  public int bytesLeft() {
    return limit - position;
  }

  public int capacity() {
    return bytes().length;
  }

  public void setLimit(int limit) {
    Assertions.checkArgument(limit >= 0 && limit <= bytes().length);
    this.limit = limit;
  }

  public void setPosition(int position) {
    Assertions.checkArgument(position >= 0 && position <= limit);
    this.position = position;
  }

  public void skipBytes(int bytes) {
    // Goes through setPosition, so a skip past the limit or below 0 fails its check.
    setPosition(position + bytes);
  }

  public void readBytes(byte[] buffer, int offset, int length) {
    System.arraycopy(bytes(), position, buffer, offset, length);
    position += length;
  }

  /**
   * Reads do not check the limit and are stopped only by the array's end, so callers must check
   * bytesLeft first.
   */
  public int readUnsignedByte() {
    return bytes()[position++] & 0xFF;
  }

  public int readUnsignedShort() {
    byte[] b = bytes();
    // Big-endian: bytes 0x12, 0x34 give 0x1234.
    return (b[position++] & 0xFF) << 8 | (b[position++] & 0xFF);
  }

  public int readUnsignedInt24() {
    byte[] b = bytes();
    return (b[position++] & 0xFF) << 16 | (b[position++] & 0xFF) << 8 | (b[position++] & 0xFF);
  }

  /** Reads four bytes of seven bits each (ID3 "synchsafe" integer). */
  public int readSynchSafeInt() {
    int b1 = readUnsignedByte();
    int b2 = readUnsignedByte();
    int b3 = readUnsignedByte();
    int b4 = readUnsignedByte();
    // Example: bytes 0, 0, 2, 1 give (2 << 7) | 1 = 257.
    return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
  }
}
