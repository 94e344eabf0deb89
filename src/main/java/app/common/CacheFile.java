/*
 * Wraps one File as a LogRecord whose age comes from its modification time.
 */
package app.common;

import com.instabug.library.util.TimeUtils;

import java.io.File;

/** Instabug's FileRecord: a cached file and its age. */
public class CacheFile implements LogRecord {

  public final File file;

  public CacheFile(File file) {
    this.file = file;
  }

  /** Milliseconds since the file was last modified. */
  public long getAge() {
    // A missing file has lastModified 0, so its age is the current time itself.
    return TimeUtils.currentTimeMillis() - file.lastModified();
  }
}
