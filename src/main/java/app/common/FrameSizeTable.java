/*
 * Gives the byte size of an AC-3 syncframe from its two header codes. 48 kHz and 32 kHz sizes
 * follow from the bitrate, while 44.1 kHz sizes come from a word table.
 */
package app.common;

/** The AC-3 syncframe size table of ExoPlayer's audio.Ac3Util (ATSC A/52, table 5.18). */
public final class FrameSizeTable {

  /** Sample rates indexed by fscod. */
  public static final int[] SAMPLE_RATE_BY_FSCOD = new int[] {48000, 44100, 32000};

  /** Bitrates in kbit/s indexed by frmsizecod / 2. */
  public static final int[] BITRATE_BY_HALF_FRMSIZECOD =
      new int[] {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};

  /** 16-bit words per syncframe at 44.1 kHz, indexed by frmsizecod / 2. */
  public static final int[] SYNCFRAME_SIZE_WORDS_BY_HALF_FRMSIZECOD_44_1 =
      new int[] {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};

  private FrameSizeTable() {}

  /** The syncframe size in bytes for fscod and frmsizecod, or -1 when either is out of range. */
  public static int get(int fscod, int frmsizecod) {
    // Odd and even codes share a table row; the odd bit matters only at 44.1 kHz.
    int halfFrmsizecod = frmsizecod / 2;
    if (fscod < 0 || fscod >= SAMPLE_RATE_BY_FSCOD.length || frmsizecod < 0
        || halfFrmsizecod >= SYNCFRAME_SIZE_WORDS_BY_HALF_FRMSIZECOD_44_1.length) {
      return -1;
    }
    int sampleRate = SAMPLE_RATE_BY_FSCOD[fscod];
    if (sampleRate == 44100) {
      // Example: frmsizecod 9 gives row 4, 139 words, plus 1 for the odd code, so 140 words or 280
      // bytes.
      return 2 * (SYNCFRAME_SIZE_WORDS_BY_HALF_FRMSIZECOD_44_1[halfFrmsizecod] + (frmsizecod % 2));
    }
    int bitrate = BITRATE_BY_HALF_FRMSIZECOD[halfFrmsizecod];
    if (sampleRate == 32000) {
      // Example: frmsizecod 8 gives row 4, 64 kbit/s, so 384 bytes at 32 kHz, or 256 bytes at 48
      // kHz below.
      return 6 * bitrate;
    } else {
      return 4 * bitrate;
    }
  }
}
