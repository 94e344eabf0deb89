/*
 * Static helpers for the media code with no shared state beyond the SDK level read once at class
 * load: tag packing, usage-to-stream mapping, and floor and ceiling lookups that settle where a
 * value falls in a sorted long array even when it occurs more than once.
 */
package app.common;

import android.os.Build;

import java.util.Arrays;

/** ExoPlayer's util.Util, with the members the media copies use (SDK level, four-character codes, binary searches). */
public final class ArrayUtils {

  /** The SDK level the code runs on. */
  public static final int sdkInt = Build.VERSION.SDK_INT;

  private ArrayUtils() {}

  /** Packs up to four ASCII characters big-endian into an int, e.g. "ID3" gives 0x494433. */
  public static int getIntegerCodeForString(String string) {
    int length = string.length();
    if (length > 4) {
      throw new IllegalArgumentException("String is longer than four characters: " + string);
    }
    int result = 0;
    for (int i = 0; i < length; i++) {
      result <<= 8;
      result |= string.charAt(i);
    }
    return result;
  }

  /** The platform stream type for an audio usage (AudioAttributes.USAGE_*). */
  public static int streamTypeOf(int usage) {
    switch (usage) {
      case 1: // USAGE_MEDIA
      case 12: // USAGE_ASSISTANCE_NAVIGATION_GUIDANCE
      case 14: // USAGE_GAME
      case 16: // USAGE_ASSISTANT
        return 3; // STREAM_MUSIC
      case 2: // USAGE_VOICE_COMMUNICATION
        return 0; // STREAM_VOICE_CALL
      case 3: // USAGE_VOICE_COMMUNICATION_SIGNALLING
        return 8; // STREAM_DTMF
      case 4: // USAGE_ALARM
        return 4; // STREAM_ALARM
      case 5: // USAGE_NOTIFICATION
      case 7:
      case 8:
      case 9:
      case 10:
        return 5; // STREAM_NOTIFICATION
      case 6: // USAGE_NOTIFICATION_RINGTONE
        return 2; // STREAM_RING
      case 13: // USAGE_ASSISTANCE_SONIFICATION
        return 1; // STREAM_SYSTEM
      // Usages not listed fall back to the music stream.
      default:
        return 3;
    }
  }

  /**
   * Index of the largest element not greater than (or, if inclusive, equal to) value; -1 (or 0 when
   * stayInBounds) if there is none.
   */
  public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
    int index = Arrays.binarySearch(array, value);
    if (index < 0) {
      // A miss returns minus the insertion point minus one, so this gives the index just below the
      // insertion point; e.g. [10, 20, 30] and 25: binarySearch gives -3, index becomes 1.
      index = -(index + 2);
    } else {
      // A hit can land anywhere in a run of equal values, so it steps left past the run; e.g. [10,
      // 20, 20, 30] and 20 stop at 0, and inclusive moves to 1, the first 20.
      while (--index >= 0 && array[index] == value) {}
      if (inclusive) {
        index++;
      }
    }
    return stayInBounds ? Math.max(0, index) : index;
  }

  /**
   * Index of the smallest element not less than (or, if inclusive, equal to) value; array.length
   * (or length - 1 when stayInBounds) if there is none.
   */
  public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
    int index = Arrays.binarySearch(array, value);
    if (index < 0) {
      // ~index is the insertion point, the first element above value; e.g. [10, 20, 30] and 25
      // give 2.
      index = ~index;
    } else {
      // Steps right past the run of equal values; inclusive then steps back onto its last member.
      while (++index < array.length && array[index] == value) {}
      if (inclusive) {
        index--;
      }
    }
    return stayInBounds ? Math.min(array.length - 1, index) : index;
  }
}
