/*
 * Writes a warning whose text is the message followed directly by the number, e.g. "size=" and 3
 * give "size=3".
 */
package app.common;

import android.util.Log;

/** ExoPlayer's util.Log: a warning made of a message and a value, under a tag. */
public final class LogHelper {

  private LogHelper() {}

  public static void log(String message, int value, String tag) {
    Log.w(tag, message + value);
  }
}
