/*
 * Pairs a platform MediaCodec with a format-change callback interface; the wrapper only stores the
 * codec it is given and never calls the callback itself.
 */
package app.common;

import android.media.MediaCodec;
import android.media.MediaFormat;

/** ExoPlayer's MediaCodecAdapter: a platform MediaCodec, with the callback its events go to. */
public final class MediaCodecWrapper {

  /** Receives the codec's events. */
  public interface Callback {
    void onFormatChanged(MediaCodecWrapper codec, MediaFormat format);
  }

  public final MediaCodec codec;

  public MediaCodecWrapper(MediaCodec codec) {
    this.codec = codec;
  }
}
