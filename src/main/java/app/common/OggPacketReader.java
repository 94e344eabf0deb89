/*
 * Reassembles Ogg packets from pages: readPacket reads page headers as needed, walks each page's
 * lacing table, and appends segment data to packetBuffer until a lacing value below 255 ends the
 * packet, which may span several pages. segmentIndex keeps the position in the current page's
 * table between calls, with -1 meaning a new header must be read first. packetIncomplete is set
 * once a packet has been finished, so the next call clears the buffer before building another.
 */
package app.common;

import java.io.IOException;
import java.util.Arrays;

public final class OggPacketReader {
    public int lacingBytesRead;
    public boolean packetIncomplete;
    public final PageHeader pageHeader = new PageHeader();
    /**
     * Starts at 65025 bytes, room for 255 segments of 255 bytes, and grows by copying when a
     * packet needs more.
     */
    public final ParsableByteArray packetBuffer = new ParsableByteArray(new byte[65025], 0);
    public int segmentIndex = -1;

    /**
     * Sums lacing values from startIndex until one is below 255 or the table ends, storing the
     * number of values consumed in lacingBytesRead. Example: values 255, 255, 10 give 520 with
     * lacingBytesRead 3; a run of 255s reaching the table end gives a partial length that
     * continues on the next page.
     */
    public final int readSegmentLength(int startIndex) {
        this.lacingBytesRead = 0;
        int length = 0;
        int segment;
        do {
            int read = this.lacingBytesRead;
            if (startIndex + read >= this.pageHeader.segmentCount) {
                break;
            }
            int[] segmentTable = this.pageHeader.segmentTable;
            this.lacingBytesRead = read + 1;
            segment = segmentTable[startIndex + read];
            length += segment;
        } while (segment == 255);
        return length;
    }

    public boolean readPacket(ExtractorInput input) throws IOException, InterruptedException {
        int startIndex;
        Assertions.checkArgument(input != null);
        if (this.packetIncomplete) {
            this.packetIncomplete = false;
            this.packetBuffer.reset();
        }
        while (!this.packetIncomplete) {
            if (this.segmentIndex < 0) {
                if (!this.pageHeader.read(input, true)) {
                    return false;
                }
                PageHeader header = this.pageHeader;
                int bytesToSkip = header.headerSize;
                // Flag bit 1 marks a page that continues a packet from the previous page; when
                // nothing is buffered yet, that leading fragment is skipped together with the
                // header instead of being read.
                if ((header.flags & 1) == 1 && this.packetBuffer.limit == 0) {
                    bytesToSkip += readSegmentLength(0);
                    startIndex = this.lacingBytesRead + 0;
                } else {
                    startIndex = 0;
                }
                input.skipFully(bytesToSkip);
                this.segmentIndex = startIndex;
            }
            int segmentLength = readSegmentLength(this.segmentIndex);
            int nextIndex = this.segmentIndex + this.lacingBytesRead;
            // A length of 0 appends nothing and leaves packetIncomplete unchanged, so the loop
            // keeps reading.
            if (segmentLength > 0) {
                ParsableByteArray buffer = this.packetBuffer;
                if (buffer.capacity() < buffer.limit + segmentLength) {
                    buffer.data = Arrays.copyOf((byte[]) buffer.data, buffer.limit + segmentLength);
                }
                byte[] data = (byte[]) this.packetBuffer.data;
                ParsableByteArray readBuffer = this.packetBuffer;
                input.readFully(data, readBuffer.limit, segmentLength, false);
                ParsableByteArray writtenBuffer = this.packetBuffer;
                writtenBuffer.setLimit(writtenBuffer.limit + segmentLength);
                // The packet ends when the last lacing value consumed is below 255; a final 255 at
                // the end of the page means it continues on the next one.
                this.packetIncomplete = this.pageHeader.segmentTable[nextIndex + -1] != 255;
            }
            // Reaching the end of the lacing table sets the index to -1 so the next pass reads a
            // new page header.
            if (nextIndex == this.pageHeader.segmentCount) {
                nextIndex = -1;
            }
            this.segmentIndex = nextIndex;
        }
        return true;
    }
}
