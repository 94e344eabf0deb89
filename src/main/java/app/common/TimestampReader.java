/*
 * Finds the first and the last clock reference in a transport stream input, in steps the caller
 * drives by seeking. readFirstTimestamp and readLastTimestamp each return 1 with a seek target
 * until the input sits at the start, or at 37600 bytes before the end. Then each reads up to 37600
 * bytes into the shared packetBuffer and scans it for a sync byte that begins a packet with a PCR
 * on the given PID. The unset marker -9223372036854775807L (Long.MIN_VALUE + 1) stands for no
 * value throughout. readPcr separately decodes the system clock reference base from a program
 * stream pack header.
 */
package app.common;

import java.io.IOException;

public final class TimestampReader {
    public final int variant;
    public long durationUs;
    public long firstTimestamp;
    /**
     * Set once the first scan has run, even if it found nothing and left the unset marker.
     */
    public boolean firstReadDone;
    public long lastTimestamp;
    /**
     * Set once the last scan has run, even if it found nothing and left the unset marker.
     */
    public boolean lastReadDone;

    /**
     * 37600 bytes, the most either read step loads. Both steps reuse this buffer, so the second
     * read overwrites the first.
     */
    public final ParsableByteArray packetBuffer;
    public final PtsTimestampAdjuster timestampAdjuster;
    public boolean seeked;

    public TimestampReader(int variant) {
        this.variant = variant;
        switch (variant) {
            case 1: {
                this.timestampAdjuster = new PtsTimestampAdjuster(0L);
                this.firstTimestamp = -9223372036854775807L;
                this.lastTimestamp = -9223372036854775807L;
                this.durationUs = -9223372036854775807L;
                this.packetBuffer = new ParsableByteArray(37600);
            }
            break;

            default: {
                this.timestampAdjuster = new PtsTimestampAdjuster(0L);
                this.firstTimestamp = -9223372036854775807L;
                this.lastTimestamp = -9223372036854775807L;
                this.durationUs = -9223372036854775807L;
                this.packetBuffer = new ParsableByteArray(37600);
            }
        }
    }

    /**
     * Reads the clock reference base from a pack header at the buffer's position,
     * or returns -9223372036854775807L when too few bytes remain or a marker bit is missing.
     */
    public static long readPcr(ParsableByteArray buffer) {
        int position = buffer.position;
        // A pack header needs 9 bytes here. Fewer remaining bytes give the unset marker rather
        // than a partial value.
        if (buffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        } else {
            byte[] header = new byte[9];
            buffer.readBytes(header, 0, header.length);
            // Restores the original position after reading ahead, so the caller's buffer does not
            // move.
            buffer.setPosition(position);
            // Checks the fixed marker bits: the top two bits of byte 0 are 01 with bit 2 set, bit
            // 2 of bytes 2 and 4 is set, bit 0 of byte 5 is set, and the two low bits of byte 8
            // are set.
            if ((header[0] & 196) == 68 && (header[2] & 4) == 4 && (header[4] & 4) == 4 && (header[5] & 1) == 1 && (header[8] & 3) == 3) {
                long bits32To30 = (long) (header[0] & 56);
                long bits29To28 = (long) (header[0] & 3);
                long bits27To20 = (long) (header[1] & 255);
                long bits19To15 = (long) (header[2] & 248);
                long bits14To13 = (long) (header[2] & 3);
                long bits12To5 = (long) (header[3] & 255);
                long bits4To0 = (long) (header[4] & 248);
                // Rebuilds the 33-bit value from fields split by the marker bits. Byte 0 bits 5-3
                // become bits 32-30 and its bits 1-0 become 29-28, byte 1 becomes 27-20, byte 2
                // bits 7-3 become 19-15 and its bits 1-0 become 14-13, byte 3 becomes 12-5, and
                // byte 4 bits 7-3 become 4-0. For example, byte 4 = 0xF8 with the other fields
                // zero yields 31.
                return bits32To30 >> 3 << 30 | bits29To28 << 28 | bits27To20 << 20 | bits19To15 >> 3 << 15 | bits14To13 << 13 | bits12To5 << 5 | bits4To0 >> 3;
            } else {
                return -9223372036854775807L;
            }
        }
    }

    public int readBigEndianInt(byte[] bytes, final int pos) {
        // Joins four bytes, most significant first, masking each to 0-255 to undo sign extension.
        // For example, 00 00 01 00 gives 256. pos + 3 must lie inside the array.
        return (bytes[pos] & 255) << 24 | (bytes[pos + 1] & 255) << 16 | (bytes[pos + 2] & 255) << 8 | bytes[pos + 3] & 255;
    }

    public long getDurationUs() {

        long result;
        switch (this.variant) {
            case 0: {

                result = this.durationUs;
            }
            break;

            default: {

                result = this.durationUs;
            }
        }

        return result;
    }

    public final int seekStart(ExtractorInput extractorInput) {
        int result;
        switch (this.variant) {
            case 0: {
                // Marks that a seek happened and resets the input's peek offset. Both branches
                // return 0.
                this.seeked = true;
                extractorInput.peekPosition = 0;
                result = 0;
            }
            break;

            default: {
                this.seeked = true;
                extractorInput.peekPosition = 0;
                result = 0;
            }
        }

        return result;
    }

    public int readFirstTimestamp(ExtractorInput input, PositionHolder seekPosition, final int pcrPid) throws IOException, InterruptedException {
        int result;
        // Not at the start yet: sets the seek target to 0 and returns 1, so the caller seeks and
        // calls again.
        if (input.position != (long) 0) {
            seekPosition.position = 0L;
            result = 1;
        } else {
            // Inputs shorter than 37600 bytes are read whole. For example, a 10000-byte input
            // scans 10000 bytes.
            int bytesToSearch = (int) Math.min(37600L, input.length);

            input.peekPosition = 0;

            // Fills the buffer from offset 0. The position and limit then bound the scan to
            // exactly the bytes read.
            input.readFully((byte[]) this.packetBuffer.data, 0, bytesToSearch, false);
            this.packetBuffer.setPosition(0);
            this.packetBuffer.setLimit(bytesToSearch);
            // May store the unset marker when no PCR is found. firstReadDone is set either way.
            this.firstTimestamp = this.scanForwardTimestamp(this.packetBuffer, pcrPid);
            this.firstReadDone = true;
            result = 0;
        }
        return result;
    }

    public long scanForwardTimestamp(ParsableByteArray buffer, final int pcrPid) {
        int start = buffer.position;
        int limit = buffer.limit;

        for (int index = start; index < limit; ++index) {
            // 71 (0x47) is the transport stream sync byte
            if (((byte[]) buffer.data)[index] == 71) {
                // Each sync byte is only a candidate. The first offset where readPcrFromPacket
                // returns a value for pcrPid wins; otherwise the scan moves on one byte.
                long timestamp = TsUtil.readPcrFromPacket(buffer, index, pcrPid);
                if (timestamp != -9223372036854775807L) {
                    return timestamp;
                }
            }
        }
        return -9223372036854775807L;

    }

    public int readLastTimestamp(ExtractorInput input, PositionHolder seekPosition, final int pcrPid) throws IOException, InterruptedException {
        int bytesToSearch = (int) Math.min(37600L, input.length);
        long length = input.length;
        // Start of the final window. For example, a 100000-byte input gives 100000 - 37600 =
        // 62400, and an input of 37600 bytes or fewer gives 0.
        long searchStart = length - bytesToSearch;
        long position = input.position;
        int result;
        // Not at the window start: sets the seek target and returns 1, so the caller repositions
        // and calls again.
        if (position != searchStart) {
            seekPosition.position = searchStart;
            result = 1;
        } else {
            input.peekPosition = 0;

            input.readFully((byte[]) this.packetBuffer.data, 0, bytesToSearch, false);
            this.packetBuffer.setPosition(0);
            this.packetBuffer.setLimit(bytesToSearch);
            // Scans backward, so the PCR closest to the end of the window is taken.
            this.lastTimestamp = this.scanBackwardTimestamp(this.packetBuffer, pcrPid);
            this.lastReadDone = true;
            result = 0;
        }
        return result;
    }

    public long scanBackwardTimestamp(ParsableByteArray buffer, final int pcrPid) {
        int start = buffer.position;
        int limit = buffer.limit;

        // Walks from limit - 1 down to position and returns the first valid PCR it meets, which is
        // the latest one in the window.
        for (int index = limit - 1; index >= start; --index) {
            // 71 (0x47) is the transport stream sync byte
            if (((byte[]) buffer.data)[index] == 71) {
                long timestamp = TsUtil.readPcrFromPacket(buffer, index, pcrPid);
                if (timestamp != -9223372036854775807L) {
                    return timestamp;
                }
            }
        }
        return -9223372036854775807L;

    }
}
