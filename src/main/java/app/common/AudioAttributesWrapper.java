/*
 * Keeps the three audio constants and lazily builds one platform AudioAttributes from them,
 * caching it so later calls return the same object.
 */
package app.common;

import android.media.AudioAttributes;

/**
 * ExoPlayer's audio.AudioAttributes: content type, flags and usage of played audio (C.CONTENT_TYPE_*,
 * C.FLAG_*, C.USAGE_*, which equal the platform's), turned into platform AudioAttributes on demand.
 */
public final class AudioAttributesWrapper {

  public final int contentType;
  public final int flags;
  public final int usage;

  private AudioAttributes platformAttributes;

  public AudioAttributesWrapper(int contentType, int flags, int usage) {
    this.contentType = contentType;
    this.flags = flags;
    this.usage = usage;
  }

  /** The platform attributes, built on first use. */
  public AudioAttributes toPlatformAttributes() {
    // The three inputs are final, so the cached object never goes stale.
    if (platformAttributes == null) {
      platformAttributes = new AudioAttributes.Builder()
          .setContentType(contentType)
          .setFlags(flags)
          .setUsage(usage)
          .build();
    }
    return platformAttributes;
  }
}
