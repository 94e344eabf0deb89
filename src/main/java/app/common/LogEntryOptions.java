package app.common;

/** Instabug's InstabugLog log options, passed with a LogEntry. */
public final class LogEntryOptions {
}
