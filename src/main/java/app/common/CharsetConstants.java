/*
 * Gives the US-ASCII charset used when reading and writing the disk cache journal.
 */
package app.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of Glide's disk cache journal (DiskLruCache Util.US_ASCII). */
public final class CharsetConstants {

  public static final Charset DEFAULT_CHARSET = StandardCharsets.US_ASCII;

  private CharsetConstants() {}
}
