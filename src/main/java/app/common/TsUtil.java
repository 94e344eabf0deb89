/*
 * Reads one MPEG transport stream packet header from the buffer and checks the error flag, the PID
 * and the adaptation field. When the adaptation field's PCR flag is set, it returns the 33-bit PCR
 * base. Every failed check returns TIME_UNSET. The buffer's position is moved and left just after
 * whatever was read.
 */
package app.common;

/** ExoPlayer's ts.TsUtil: reads the program clock reference of one transport stream packet. */
public final class TsUtil {

  private static final long TIME_UNSET = -9223372036854775807L;

  private TsUtil() {}

  /**
   * The PCR (90 kHz base) of the packet starting at startOfPacket, if it belongs to pcrPid and
   * carries one in its adaptation field; otherwise -9223372036854775807L.
   */
  public static long readPcrFromPacket(ParsableByteArray packetBuffer, int startOfPacket, int pcrPid) {
    packetBuffer.setPosition(startOfPacket);
    // The four header bytes plus the adaptation field length byte must be present.
    if (packetBuffer.bytesLeft() < 5) {
      return TIME_UNSET;
    }
    int tsPacketHeader = packetBuffer.readUnsignedShort() << 16 | packetBuffer.readUnsignedShort();
    if ((tsPacketHeader & 0x800000) != 0) {
      // transport_error_indicator is set.
      return TIME_UNSET;
    }
    int pid = (tsPacketHeader & 0x1FFF00) >> 8;
    if (pid != pcrPid) {
      return TIME_UNSET;
    }
    boolean adaptationFieldExists = (tsPacketHeader & 0x20) != 0;
    if (!adaptationFieldExists) {
      return TIME_UNSET;
    }
    int adaptationFieldLength = packetBuffer.readUnsignedByte();
    // Seven bytes cover the flags byte and the six PCR bytes.
    if (adaptationFieldLength >= 7 && packetBuffer.bytesLeft() >= 7) {
      int flags = packetBuffer.readUnsignedByte();
      boolean pcrFlagSet = (flags & 0x10) == 0x10;
      if (pcrFlagSet) {
        byte[] pcrBytes = new byte[6];
        packetBuffer.readBytes(pcrBytes, 0, pcrBytes.length);
        // Only the 33-bit base is kept: the first four bytes give 32 bits and the top bit of the
        // fifth adds one; e.g. bytes 00 00 00 01 80 give 2 + 1 = 3.
        return (pcrBytes[0] & 0xFFL) << 25 | (pcrBytes[1] & 0xFFL) << 17 | (pcrBytes[2] & 0xFFL) << 9
            | (pcrBytes[3] & 0xFFL) << 1 | (pcrBytes[4] & 0xFFL) >> 7;
      }
    }
    return TIME_UNSET;
  }
}
