/*
 * Holds four untyped fields whose meaning depends on the constructor or setter used, so each
 * method only works in its matching mode. A cue list mode keeps cue start and end times for time
 * lookups. A track mode pairs track groups with selections. A response mode turns a request type
 * name into a numeric type and optional action data. A GIF mode needs setData2 before
 * parseHeader2, which walks the blocks with readByte, readShort, readBlock, skipBlock and
 * readColorTable and records any failure in the header's status.
 */
package app.common;

import android.text.SpannableStringBuilder;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.internal.firebase_auth_api.zzwr;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GifHeaderParser implements SampleSource {

  /**
   * Holds the 256-byte block buffer in GIF mode, the cue list, the track group array, or a value
   * taken from the response.
   */
  public final Object payload;
  /**
   * Holds the cue count, track count or action type, or in GIF mode the size of the block
   * readBlock read last.
   */
  public int count;
  /**
   * Holds the interleaved cue times, the selection wrapper, a response value, or the GifHeader
   * being filled.
   */
  public Object state;
  /**
   * Holds the sorted cue times, the extra info, the action data, or the ByteBuffer being parsed.
   */
  public Object source;

  /**
   * Creates a parser whose data has yet to be supplied.
   */
  public GifHeaderParser() {
    // 256 bytes fit any GIF sub-block, since its size byte is at most 255.
    this.payload = new byte[256];
    this.count = 0;
  }

  /**
   * Creates a new instance containing cues, each displayed from its start time until its end time.
   *
   * @param cues The cues in the group.
   */
  public GifHeaderParser(List cues) {
    this.payload = cues;
    // Cue i has its start at 2i and its end at 2i+1, so cues (0,5) and (3,8) give [0,5,3,8].
    this.state = new long[(count = cues.size()) * 2];
    for (int i = 0; i < count; i++) {
      TimedCue cue = (TimedCue) cues.get(i);
      long[] cueTimes = (long[]) state;
      cueTimes[i * 2] = cue.startTime;
      cueTimes[i * 2 + 1] = cue.endTime;
    }
    long[] cueTimes = (long[]) state;
    // The sorted copy [0,3,5,8] serves findSampleIndex and getSampleOffset, while state keeps each
    // cue's own pair for getCues.
    long[] sortedTimes = Arrays.copyOf(cueTimes, cueTimes.length);
    Arrays.sort(sortedTimes);
    this.source = sortedTimes;
  }

  public boolean hasTrack(int track) {
    return ((TrackGroup[]) payload)[track] != null;
  }

  public boolean sameTrackAs(GifHeaderParser sampleSource, int track) {
    if (sampleSource == null) {
      return false;
    }
    // Both the track group and the selection at that index must match, and Util.areEqual counts
    // two nulls as equal.
    return Util.areEqual(((TrackGroup[]) payload)[track], ((TrackGroup[]) sampleSource.payload)[track])
        && Util.areEqual(((com.google.android.exoplayer2.trackselection.d) state).b[track],
        ((com.google.android.exoplayer2.trackselection.d) sampleSource.state).b[track]);
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    List<Cue> cuesBeingDisplayed = null;
    Cue commonCue = null;
    SpannableStringBuilder commonCueTextBuilder = null;

    for (int i = 0; i < count; i++) {
      // Start is inclusive and end exclusive: cue (0,5) shows at 4 but not at 5.
      if (((long[]) state)[i * 2] <= timeUs && timeUs < ((long[]) state)[i * 2 + 1]) {
        if (cuesBeingDisplayed == null) {
          cuesBeingDisplayed = new ArrayList<>();
        }
        Cue cue = (TimedCue) ((List) payload).get(i);
        // Cues with neither line nor position are merged into one text; positioned cues are added
        // unchanged.
        if (isNormalCue(cue)) {
          if (commonCue == null) {
            commonCue = cue;
          } else if (commonCueTextBuilder == null) {
            commonCueTextBuilder = new SpannableStringBuilder();
            commonCueTextBuilder.append(commonCue.text).append("\n").append(cue.text);
          } else {
            commonCueTextBuilder.append("\n").append(cue.text);
          }
        } else {
          cuesBeingDisplayed.add(cue);
        }
      }
    }

    if (commonCueTextBuilder != null) {
      // The merged text is appended after the positioned cues, with zero times and MIN_VALUE line
      // and position values.
      cuesBeingDisplayed.add(new TimedCue(0L, 0L, commonCueTextBuilder, null, Float.MIN_VALUE, Integer.MIN_VALUE,
          Integer.MIN_VALUE, Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE));
    } else if (commonCue != null) {
      cuesBeingDisplayed.add(commonCue);
    }

    return cuesBeingDisplayed != null ? cuesBeingDisplayed : Collections.<Cue>emptyList();
  }

  @Override
  public int findSampleIndex(long timeUs) {
    // With inclusive false this finds the first time strictly later than timeUs: for [0,3,5,8], 5
    // gives index 3 and 8 gives 4, which becomes -1.
    int index = Util.binarySearchCeil((long[]) source, timeUs, false, false);
    return index < ((long[]) source).length ? index : -1;
  }

  @Override
  public int getSampleCount() {
    return ((long[]) source).length;
  }

  @Override
  public long getSampleOffset(int index) {
    Checks.checkArgument(index >= 0);
    Checks.checkArgument(index < ((long[]) source).length);
    return ((long[]) source)[index];
  }

  // Cues without line and position are merged into one cue
  private static boolean isNormalCue(Cue cue) {
    return cue.line == Float.MIN_VALUE && cue.position == Float.MIN_VALUE;
  }

  /**
   * Creates an instance from track groups, their selections and extra info.
   */
  public GifHeaderParser(TrackGroup[] trackGroups, com.google.android.exoplayer2.trackselection.c[] trackSelections,
      Object info) {
    // Track count equals the number of groups.
    this.payload = trackGroups;
    this.state = new com.google.android.exoplayer2.trackselection.d(trackSelections);
    this.source = info;
    this.count = trackGroups.length;
  }

  /**
   * Reads the operation type and the related data of an action code response.
   */
  public GifHeaderParser(zzwr response) {
    this.payload = response.zzg() ? response.zzc() : response.zzb();
    this.state = response.zzb();
    // A response without that flag gets type 3 and no data.
    if (!response.zzh()) {
      this.count = 3;
      this.source = null;
    } else {
      String requestType = response.zzd();
      int type;
      // Each known request type name maps to a number, and any other name becomes 3.
      switch (requestType) {
        case "PASSWORD_RESET":
          type = 0;
          break;
        case "VERIFY_EMAIL":
          type = 1;
          break;
        case "RECOVER_EMAIL":
          type = 2;
          break;
        case "EMAIL_SIGNIN":
          type = 4;
          break;
        case "VERIFY_BEFORE_UPDATE_EMAIL":
          type = 5;
          break;
        case "REVERT_SECOND_FACTOR_ADDITION":
          type = 6;
          break;
        default:
          type = 3;
          break;
      }
      this.count = type;
      // Types 4 and 3 carry no action data.
      if (type == 4 || type == 3) {
        this.source = null;
        return;
      }
      ActionCodeData data = null;
      // The first true flag picks the data class, checked in this order; if none is true the data
      // stays null.
      if (response.zzi()) {
        data = new SecondFactorActionData(response.zzb(), AuthInfoConverter.convert(response.zze()));
      } else if (response.zzg()) {
        data = new EmailChangeActionData(response.zzc(), response.zzb());
      } else if (response.zzf()) {
        data = new EmailActionData(response.zzb());
      }
      this.source = data;
    }
  }

  public boolean hasError() {
    // Every reader sets status 1 on failure, so any nonzero status stops parsing.
    return ((GifHeader) this.state).status != 0;
  }

  public GifHeader parseHeader2() {
    if ((ByteBuffer) this.source == null) {
      throw new IllegalStateException("You must call setData() before parseHeader()");
    } else if (hasError()) {
      return (GifHeader) this.state;
    } else {
      GifHeader header = (GifHeader) this.state;
      String str = "";
      // Six bytes hold the signature and version, but only the three-letter prefix is checked.
      for (int i = 0; i < 6; i++) {
        str = TextBuilders.startWith(str).append((char) readByte()).toString();
      }
      if (!str.startsWith("GIF")) {
        header.status = 1;
      } else {
        header.width = readShort();
        header.height = readShort();
        int packed = readByte();
        header.hasGlobalColorTable = (packed & 128) != 0;
        // The low three bits n give 2 << n colours: 0 gives 2, 7 gives 256.
        header.globalColorTableSize = 2 << (packed & 7);
        header.backgroundIndex = readByte();
        // ignored header byte
        readByte();
        if (header.hasGlobalColorTable && !hasError()) {
          header.globalColorTable = readColorTable(header.globalColorTableSize);
          if (header.globalColorTable != null) {
            // The table always has 256 entries, so a background index up to 255 is in range.
            header.backgroundColor = header.globalColorTable[header.backgroundIndex];
          }
        }
      }
      if (!hasError()) {
        boolean done = false;
        while (!done && !hasError() && header.frameCount <= Integer.MAX_VALUE) {
          int code = readByte();
          // In GIF, 33 introduces an extension, 44 an image descriptor and 59 the trailer; any
          // other byte sets a format error.
          if (code != 33) {
            if (code != 44) {
              if (code != 59) {
                header.status = 1;
              } else {
                done = true;
              }
            } else {
              // Reuses the frame a preceding graphic control extension created, so its delay and
              // disposal stay with this image.
              if (header.currentFrame == null) {
                header.currentFrame = new GifFrame();
              }
              GifFrame frame = header.currentFrame;
              frame.x = readShort();
              frame.y = readShort();
              frame.width = readShort();
              frame.height = readShort();
              int packed = readByte();
              boolean hasLocalColorTable = (packed & 128) != 0;
              // Same size rule as the global table: field 2 gives 2^3 = 8 colours.
              int localColorTableSize = (int) Math.pow(2.0d, (double) ((packed & 7) + 1));
              frame.interlaced = (packed & 64) != 0;
              if (hasLocalColorTable) {
                frame.localColorTable = readColorTable(localColorTableSize);
              } else {
                frame.localColorTable = null;
              }
              // Records where the image data begins, then skips the code size byte and the data
              // sub-blocks without decoding them.
              frame.dataStart = ((ByteBuffer) this.source).position();
              readByte();
              skipBlock();
              if (!hasError()) {
                header.frameCount++;
                ((List) header.frames).add(header.currentFrame);
              }
            }
          } else {
            int label = readByte();
            // Labels 1, 249, 254 and 255 are the GIF plain text, graphic control, comment and
            // application extensions; all but the last two kinds are skipped.
            if (label != 1) {
              if (label != 249) {
                if (label != 254) {
                  if (label != 255) {
                    skipBlock();
                  } else {
                    // The first sub-block holds the application identifier, read from the block
                    // buffer.
                    readBlock();
                    String appName = "";
                    for (int i = 0; i < 11; i++) {
                      appName = TextBuilders.startWith(appName).append((char) ((byte[]) this.payload)[i]).toString();
                    }
                    if (appName.equals("NETSCAPE2.0")) {
                      // Reads sub-blocks until a zero-size one; a sub-block starting with 1 holds
                      // the little-endian loop count, so bytes 3 and 0 give 3.
                      do {
                        readBlock();
                        byte[] block = (byte[]) this.payload;
                        if (block[0] == 1) {
                          int low = block[1] & 0xff;
                          int high = block[2] & 0xff;
                          header.loopCount = high << 8 | low;
                          if (header.loopCount == 0) {
                            // A stored count of 0 becomes -1.
                            header.loopCount = -1;
                          }
                        }
                      } while (this.count > 0 && !hasError());
                    } else {
                      skipBlock();
                    }
                  }
                } else {
                  skipBlock();
                }
              } else {
                GifFrame frame = new GifFrame();
                header.currentFrame = frame;
                // Skips the extension's size byte.
                readByte();
                int packed = readByte();
                // Bits 2 to 4 hold the disposal method; 0 is raised to 1.
                frame.disposalMethod = (28 & packed) >> 2;
                if (frame.disposalMethod == 0) {
                  frame.disposalMethod = 1;
                }
                frame.hasTransparency = (packed & 1) != 0;
                int delay = readShort();
                // Delays are in hundredths of a second; under 2 becomes 10, then times 10 gives
                // milliseconds: 5 gives 50, 1 gives 100.
                if (delay < 2) {
                  delay = 10;
                }
                frame.delay = delay * 10;
                frame.transparentIndex = readByte();
                // Consumes the block terminator.
                readByte();
              }
            } else {
              skipBlock();
            }
          }
        }
        if (header.frameCount < 0) {
          header.status = 1;
        }
      }
      return (GifHeader) this.state;
    }
  }

  public int readShort() {
    // Reads two little-endian bytes as a signed short: bytes 0x10 0x00 give 16, and values above
    // 32767 come out negative.
    return ((ByteBuffer) this.source).getShort();
  }

  public void skipBlock() {
    // Each sub-block is a size byte plus that many bytes; a zero size ends the chain, and a failed
    // readByte returns 0, which ends it too.
    try {
      int readByte;
      do {
        readByte = readByte();
        ByteBuffer byteBuffer = (ByteBuffer) this.source;
        ((Buffer) byteBuffer).position(byteBuffer.position() + readByte);
      } while (readByte > 0);
    } catch (IllegalArgumentException e) {
      // the block reaches past the end of the data
    }
  }

  public int readByte() {
    try {
      // Masks to 0–255; any read failure marks a format error and returns 0.
      return ((ByteBuffer) this.source).get() & 0xff;
    } catch (Exception e) {
      ((GifHeader) this.state).status = 1;
      return 0;
    }
  }

  public int readBlock() {
    // The size stays in count so the loop-count loop can stop at a zero-size block.
    int blockSize = this.count = readByte();
    int i = 0;
    if (blockSize > 0) {
      try {
        while (true) {
          int size = this.count;
          if (i >= size) {
            break;
          }
          int remaining = size - i;
          ((ByteBuffer) this.source).get((byte[]) this.payload, i, remaining);
          i += remaining;
        }
      } catch (Exception e) {
        ((GifHeader) this.state).status = 1;
      }
    }
    // Returns the bytes read, 0 on an empty or failed block.
    return i;
  }

  public int[] readColorTable(int ncolors) {
    int nbytes = 3 * ncolors;
    int[] tab = null;
    byte[] rgb = new byte[nbytes];
    try {
      ((ByteBuffer) this.source).get(rgb);
      // Always 256 entries, whatever the colour count, so any byte index is in range.
      tab = new int[256];
      int i = 0;
      int j = 0;
      while (j < ncolors) {
        int r = rgb[i] & 0xff;
        int g = rgb[i + 1] & 0xff;
        int b = rgb[i + 2] & 0xff;
        // Builds opaque ARGB: r=0x12, g=0x34, b=0x56 give 0xFF123456.
        tab[j] = r << 16 | 0xff000000 | g << 8 | b;
        j++;
        i += 3;
      }
    } catch (BufferUnderflowException e) {
      com.clevertap.android.sdk.m.c("GifHeaderParser", "Format Error Reading Color Table", e);
      ((GifHeader) this.state).status = 1;
    }
    // Null when the data ran out.
    return tab;
  }

  public GifHeaderParser setData2(byte[] data) {
    if (data != null) {
      ByteBuffer buffer = ByteBuffer.wrap(data);
      this.source = null;
      // Clears block data from an earlier parse before the new header starts.
      Arrays.fill((byte[]) this.payload, (byte) 0);
      this.state = new GifHeader(1);
      this.count = 0;
      // A read-only view from position 0 in little-endian order, as GIF stores its multi-byte
      // fields.
      ByteBuffer readOnly = buffer.asReadOnlyBuffer();
      this.source = readOnly;
      ((Buffer) readOnly).position(0);
      readOnly.order(ByteOrder.LITTLE_ENDIAN);
    } else {
      // Null data marks status 2 on the current header.
      this.source = null;
      ((GifHeader) this.state).status = 2;
    }
    return this;
  }
}
