/*
 * Recognizes and reads a byte stream whose frames begin with the sync value 2935, optionally
 * preceded by ID3 tags. sniff skips the tags and accepts only after four back-to-back frames. init
 * registers one unseekable track with the reader. read pushes each chunk of input into the reader,
 * and seek clears started so that the next read restarts the reader's clock at zero.
 */
package app.common;

import com.google.android.exoplayer2.extractor.SeekMap;

import java.io.IOException;

public final class AdtsExtractor implements Extractor {

  /**
   * Big-endian 24-bit value of the characters "ID3", compared with the first three bytes of each
   * 10-byte header peeked in sniff.
   */
  public static final int ID3_TAG = ArrayUtils.getIntegerCodeForString("ID3");

  public final AdtsReader adtsReader;
  public final ParsableByteArray buffer;

  public boolean started;

  public AdtsExtractor() {
    adtsReader = new AdtsReader(null);
    buffer = new ParsableByteArray(2786);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
    ParsableByteArray scratch = new ParsableByteArray(10);
    int startPosition = 0;
    while (true) {
      input.peekFully((byte[]) scratch.data, 0, 10, false);
      scratch.setPosition(0);
      if (scratch.readUnsignedInt24() != ID3_TAG) {
        break;
      }
      scratch.skipBytes(3);
      // Bytes 6 to 9 hold the tag body size; adding the 10-byte header gives the offset just past
      // this tag.
      int length = scratch.readSynchSafeInt();
      startPosition += 10 + length;
      input.advancePeekPosition(length, false);
    }
    // Rewinds peeking and jumps to the first byte after all tags, since the loop's last peek read
    // 10 bytes beyond them.
    input.peekPosition = 0;
    input.advancePeekPosition(startPosition, false);

    // Look for four consecutive sync frames within 8 KiB after the ID3 tags.
    int headerPosition = startPosition;
    int validFramesCount = 0;
    while (true) {
      input.peekFully((byte[]) scratch.data, 0, 6, false);
      scratch.setPosition(0);
      int syncBytes = scratch.readUnsignedShort();
      if (syncBytes != 2935) {
        validFramesCount = 0;
        input.peekPosition = 0;
        // Moves the candidate start one byte forward, and gives up once 8192 bytes past the tags
        // have been tried.
        if (++headerPosition - startPosition >= 8 * 1024) {
          // Searched too many bytes without sync.
          return false;
        }
        input.advancePeekPosition(headerPosition, false);
      } else {
        validFramesCount++;
        if (validFramesCount >= 4) {
          // Found enough valid frames.
          return true;
        }
        byte[] frame = (byte[]) scratch.data;
        int frameSize;
        // The value 16 in the top five bits of byte 5 selects the explicit size field;
        // otherwise the size comes from the lookup table.
        if (frame.length < 6) {
          frameSize = -1;
        } else if ((frame[5] & 0xFF) >> 3 == 16) {
          // Example: byte 2 = 0x01 and byte 3 = 0x7F give (0x17F + 1) * 2 = 768 bytes.
          frameSize = (((frame[2] & 0x07) << 8 | frame[3] & 0xFF) + 1) * 2;
        } else {
          frameSize = FrameSizeTable.get((frame[4] & 0xC0) >> 6, frame[4] & 0x3F);
        }
        if (frameSize == -1) {
          return false;
        }
        // Six bytes of this frame are already peeked, so only the rest is skipped to land on the
        // next frame's sync.
        input.advancePeekPosition(frameSize - 6, false);
      }
    }
  }

  @Override
  public void init(ExtractorOutput output) {
    adtsReader.formatId = TextUtil.concat("", 0);
    adtsReader.output = output.track(0, 1);
    output.endTracks();
    output.seekMap(new SeekMap.Unseekable(-9223372036854775807L, 0L));
  }

  @Override
  public void seek(long position, long timeUs) {
    started = false;
    adtsReader.seek();
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException, InterruptedException {
    int bytesRead = input.read((byte[]) buffer.data, 0, 2786);
    if (bytesRead == -1) {
      return -1;
    }

    buffer.setPosition(0);
    // The limit stops the reader at the bytes actually read, which can be fewer than 2786.
    buffer.setLimit(bytesRead);

    if (!started) {
      adtsReader.timeUs = 0L;
      started = true;
    }
    adtsReader.consume(buffer);
    return 0;
  }
}
