/*
 * Turns a byte stream into AC-3 or E-AC-3 frames for ExoPlayer. consume runs a three-state
 * machine: it hunts for the 0x0B77 sync word, collects an 8-byte header, then copies the rest of
 * the frame to output. parseHeader picks between the two codings by bsid and sets the frame size
 * and per-frame duration. It announces a new Format only when the channel count, rate or MIME type
 * changes. The state, bytesRead and lastByteWas0B fields carry over between consume calls, so a
 * frame may be split across any number of buffers. formatId and output must be set before the
 * first consume, and seek restarts the search.
 */
package app.common;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * ExoPlayer's ts.Ac3Reader, driven by AdtsExtractor through its fields: finds AC-3 / E-AC-3
 * syncframes in the bytes given to consume, announces the format once, and writes each frame as one
 * key-frame sample to output, starting at timeUs.
 */
public final class AdtsReader {

  /**
   * The states of consume, in the order each frame passes through them; the last one returns to
   * the first once a frame is complete.
   */
  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_SAMPLE = 2;

  /** Syncframe header bytes read before the frame size and format are known. */
  private static final int HEADER_SIZE = 8;

  /**
   * Indexed by the 3-bit acmod, giving the full-band channel count before the LFE bit is added:
   * acmod 7 gives 5, and lfeon 1 makes it 6.
   */
  private static final int[] CHANNEL_COUNT_BY_ACMOD = new int[] {2, 1, 2, 3, 3, 4, 4, 5};
  /**
   * E-AC-3 rates used when fscod is 3, picked by the 2-bit field that otherwise holds numblkscod.
   */
  private static final int[] SAMPLE_RATE_BY_FSCOD2 = new int[] {24000, 22050, 16000};
  /**
   * Audio blocks per E-AC-3 frame; each block holds 256 samples, so numblkscod 3 gives 256 * 6 =
   * 1536.
   */
  private static final int[] BLOCKS_PER_SYNCFRAME_BY_NUMBLKSCOD = new int[] {1, 2, 3, 6};

  public final String language;
  /**
   * Set by the extractor before consume; it goes into every announced Format.
   */
  public String formatId;
  /**
   * Receives the format, the sample bytes and the sample metadata; it must be non-null before
   * consume is called.
   */
  public TrackOutput output;
  /** Time of the next sample, in microseconds. */
  public long timeUs;

  private final byte[] header = new byte[HEADER_SIZE];
  private int state;
  /**
   * Bytes of the current header or frame already handled, counting the two sync bytes; it is
   * compared with HEADER_SIZE and then with sampleSize.
   */
  private int bytesRead;
  /**
   * Carries a trailing 0x0B across consume calls, so a sync word split between two buffers is
   * still found.
   */
  private boolean lastByteWas0B;
  /**
   * Length of the whole frame in bytes, header included, as set by parseHeader.
   */
  private int sampleSize;
  private long sampleDurationUs;
  /**
   * The last announced format; null until the first valid header.
   */
  private Format format;

  public AdtsReader(String language) {
    this.language = language;
    state = STATE_FINDING_SYNC;
  }

  /** Drops any partly read frame; the next bytes are searched for a sync word. */
  public void seek() {
    state = STATE_FINDING_SYNC;
    bytesRead = 0;
    lastByteWas0B = false;
  }

  public void consume(ParsableByteArray data) {
    // The backing array, used below to wrap the same bytes as ExoPlayer's own ParsableByteArray at
    // the reader's position.
    byte[] bytes = (byte[]) data.data;
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          if (skipToNextSync(data)) {
            state = STATE_READING_HEADER;
            // skipToNextSync has already consumed the sync word, so it is written back here and
            // the frame sent to output starts with it; bytesRead 2 sends the next header byte to
            // index 2.
            header[0] = 0x0B;
            header[1] = 0x77;
            bytesRead = 2;
          }
          break;
        case STATE_READING_HEADER:
          // The header may arrive in pieces, so only the missing bytes are copied: with 5 bytes
          // read and 3 available, all 3 are copied and the frame goes on.
          int toCopy = Math.min(data.bytesLeft(), HEADER_SIZE - bytesRead);
          data.readBytes(header, bytesRead, toCopy);
          bytesRead += toCopy;
          if (bytesRead == HEADER_SIZE) {
            if (parseHeader()) {
              // The 8 header bytes are the frame's first bytes, so they are written before the
              // body; bytesRead stays at 8 and counts toward sampleSize.
              output.sampleData(new com.google.android.exoplayer2.util.ParsableByteArray(header), HEADER_SIZE);
              state = STATE_READING_SAMPLE;
            } else {
              // A rejected header drops the frame, and the search resumes after the header bytes
              // already read.
              state = STATE_FINDING_SYNC;
            }
          }
          break;
        case STATE_READING_SAMPLE:
          // Writes up to the end of the frame: with sampleSize 1024, 8 bytes read and 2000 left,
          // 1016 are written and the rest waits for the next loop turn.
          int toWrite = Math.min(data.bytesLeft(), sampleSize - bytesRead);
          com.google.android.exoplayer2.util.ParsableByteArray chunk =
              new com.google.android.exoplayer2.util.ParsableByteArray(bytes, data.limit);
          // The wrapper starts at the reader's position; skipBytes below then moves the reader
          // past what output took.
          chunk.setPosition(data.position);
          output.sampleData(chunk, toWrite);
          data.skipBytes(toWrite);
          bytesRead += toWrite;
          if (bytesRead == sampleSize) {
            // Flag 1 marks every frame as a key frame; the size is the whole frame, at offset 0
            // since nothing follows it.
            output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
            // Time of the next frame: 1536 samples at 48000 Hz advance it by 32000 us.
            timeUs += sampleDurationUs;
            state = STATE_FINDING_SYNC;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  /** Moves past the next 0x0B77 sync word; false if the data ran out first. */
  private boolean skipToNextSync(ParsableByteArray data) {
    while (data.bytesLeft() > 0) {
      // First byte of a possible sync word: remember whether it was 0x0B and read on.
      if (!lastByteWas0B) {
        lastByteWas0B = data.readUnsignedByte() == 0x0B;
        continue;
      }
      int secondByte = data.readUnsignedByte();
      if (secondByte == 0x77) {
        lastByteWas0B = false;
        return true;
      } else {
        // A second 0x0B may itself start the sync word, as in 0x0B 0x0B 0x77.
        lastByteWas0B = secondByte == 0x0B;
      }
    }
    return false;
  }

  /** Reads frame size, sample rate and channels from the header; announces a changed format. */
  private boolean parseHeader() {
    // bsid is the top 5 bits of byte 5; values above 10 take the E-AC-3 path, 10 and below the
    // AC-3 path.
    int bsid = (header[5] & 0xFF) >> 3;
    String mimeType;
    int sampleRate;
    int channelCount;
    int sampleCount;
    if (bsid > 10) {
      // E-AC-3: the frame size is given explicitly in 16-bit words.
      mimeType = "audio/eac3";
      // frmsiz is 11 bits over bytes 2 and 3, counting 16-bit words minus one: 511 gives (511 + 1)
      // * 2 = 1024 bytes.
      sampleSize = ((((header[2] & 0x07) << 8) | (header[3] & 0xFF)) + 1) * 2;
      int fscod = (header[4] & 0xC0) >> 6;
      int numblkscod = (header[4] & 0x30) >> 4;
      if (fscod == 3) {
        // With fscod 3, the rate comes from the numblkscod bits and the frame always counts 6
        // blocks; index 3 is mapped to 0 to stay inside the three-entry table.
        sampleRate = SAMPLE_RATE_BY_FSCOD2[numblkscod == 3 ? 0 : numblkscod];
        numblkscod = 3;
      } else {
        sampleRate = FrameSizeTable.SAMPLE_RATE_BY_FSCOD[fscod];
      }
      int acmod = (header[4] & 0x0E) >> 1;
      int lfeon = header[4] & 0x01;
      channelCount = CHANNEL_COUNT_BY_ACMOD[acmod] + lfeon;
      sampleCount = 256 * BLOCKS_PER_SYNCFRAME_BY_NUMBLKSCOD[numblkscod];
    } else {
      mimeType = "audio/ac3";
      int fscod = (header[4] & 0xC0) >> 6;
      // The AC-3 frame size is looked up by rate code and the 6-bit frmsizecod; -1 rejects the
      // header.
      sampleSize = FrameSizeTable.get(fscod, header[4] & 0x3F);
      if (sampleSize == -1) {
        return false;
      }
      sampleRate = FrameSizeTable.SAMPLE_RATE_BY_FSCOD[fscod];
      int acmod = (header[6] & 0xE0) >> 5;
      // Bit offset of the field after acmod; the optional mix-level fields come before lfeon.
      int bit = 6 * 8 + 3;
      // cmixlev is present when acmod is odd and not 1, so acmod 3 skips 2 bits.
      if ((acmod & 0x01) != 0 && acmod != 1) {
        bit += 2;
      }
      // surmixlev is present when the surround bit of acmod is set.
      if ((acmod & 0x04) != 0) {
        bit += 2;
      }
      // dsurmod is present only for acmod 2.
      if (acmod == 2) {
        bit += 2;
      }
      // Reads the single bit at offset bit. For acmod 7 the offset is 51 + 2 + 2 = 55, which is
      // byte 6 shifted by 7 - 7 = 0, its lowest bit.
      int lfeon = (header[bit / 8] >> (7 - bit % 8)) & 0x01;
      channelCount = CHANNEL_COUNT_BY_ACMOD[acmod] + lfeon;
      sampleCount = 1536;
    }
    // A frame shorter than its own header is rejected, so the sample state never starts with
    // bytesRead already past sampleSize.
    if (sampleSize < HEADER_SIZE) {
      return false;
    }
    // Output is told of a format only when it changes, so identical headers do not announce it
    // again.
    if (format == null || format.channelCount != channelCount || format.sampleRate != sampleRate
        || !mimeType.equals(format.sampleMimeType)) {
      format = new Format.Builder()
          .setId(formatId)
          .setSampleMimeType(mimeType)
          .setChannelCount(channelCount)
          .setSampleRate(sampleRate)
          .setLanguage(language)
          .build();
      output.format(format);
    }
    // Integer division truncates: 1536 * 1000000 / 44100 gives 34829 us.
    sampleDurationUs = 1000000L * sampleCount / sampleRate;
    return true;
  }
}
