/*
 * Carries inserted content together with where it came from and its flags, unchanged after
 * construction.
 */
package app.common;

import android.content.ClipData;

/**
 * AndroidX core's ContentInfoCompat: content inserted into a view. source: 0 app, 1 clipboard,
 * 2 input method, 3 drag and drop, 4 autofill, 5 processed text; flag 1 asks for plain text.
 */
public final class ReceivedContent {

  public final ClipData clip;
  public final int source;
  public final int flags;

  public ReceivedContent(ClipData clip, int source, int flags) {
    this.clip = clip;
    this.source = source;
    this.flags = flags;
  }

  @Override
  public String toString() {
    // Reads the clip's description, so toString needs a non-null clip.
    return "ReceivedContent{clip=" + clip.getDescription() + ", source=" + source + ", flags=" + flags + "}";
  }
}
