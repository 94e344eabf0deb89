/*
 * Appends two strings to the given builder, changing it, and returns the builder's whole contents.
 */
package app.common;

public final class StringAppender {
    public static String appendTo(StringBuilder builder, String string1, String string2) {
        builder.append(string1);
        builder.append(string2);
        return builder.toString();
    }
}
