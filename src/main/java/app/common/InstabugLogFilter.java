package app.common;

public class InstabugLogFilter implements CacheFileFilter {

    @Override
    public boolean isLoggable(LogRecord logRecord) {
        // Only CacheFile records are accepted; any other record throws ClassCastException.
        return com.instabug.library.logging.b.e(((CacheFile) logRecord).file);
    }
}
