/*
 * One log record that prints as a single line: time of day to the millisecond, then level, tag and
 * message, ending in a newline.
 */
package app.common;

import com.instabug.library.util.InstabugDateFormatter;

public class LogEntry {
    public String tag;
    public String message;
    public long timestamp;
    public String level;

    public LogEntry(String tag, String message, long timestamp, String logAlert, LogEntryOptions
            logEntryOptions) {
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
        this.level = logAlert;
    }

    @Override
    public String toString() {
        // For a time of 14:05:09.123, level D, tag Net and message ok, the output is "14:05:09.123
        // D  Net  ok" followed by a newline, with two spaces on each side of the tag.
        return InstabugDateFormatter.convertUnixTimeToFormattedDate(timestamp, "HH:mm:ss.SSS") +
                " " +
                level +
                "  " +
                tag +
                "  " +
                message +
                "\n";

    }
}
