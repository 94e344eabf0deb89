/*
 * Matches a record by casting it to CacheFile and passing its file to an Instabug logging check.
 */
package app.common;

public class InstabugLogFilter implements CacheFileFilter {

    @Override
    public boolean matches(LogRecord logRecord) {
        return com.instabug.library.logging.d.c(((CacheFile) logRecord).file);
    }
}
