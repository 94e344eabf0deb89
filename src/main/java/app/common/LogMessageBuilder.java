/*
 * Returns a new StringBuilder seeded with the text, so every caller appends to its own buffer.
 */
package app.common;

/**
 * Starts the builders the library copies assemble their log and toString messages in.
 */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
