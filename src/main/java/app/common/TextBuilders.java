/*
 * Creates a StringBuilder that begins with the given text, ready for further appends.
 */
package app.common;

/**
 * Starts the builders the library copies join text in.
 */
public final class TextBuilders {
    private TextBuilders() {
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
