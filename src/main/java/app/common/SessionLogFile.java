/*
 * Cache file whose age is the current time minus d.b's value for it, falling back to the base age
 * when that value is -1.
 */
package app.common;

import com.instabug.library.util.TimeUtils;

import java.io.File;

public class SessionLogFile extends CacheFile {
    public SessionLogFile(File file) {
        super(file);
    }

    @Override
    public long getAge() {
        long timestamp = com.instabug.library.logging.d.b(this.file);
        return timestamp == -1 ? super.getAge() : TimeUtils.currentTimeMillis() - timestamp;
    }
}
