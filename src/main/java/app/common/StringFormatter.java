/*
 * Appends the locale-aware String.format result to the given builder and returns the builder's
 * whole content, including any earlier text.
 */
package app.common;

import java.util.Locale;

public final class StringFormatter {
    public static String formatInto(Locale locale, String str, Object[] formatArgs, StringBuilder into) {
        into.append(String.format(locale, str, formatArgs));
        return into.toString();
    }
}
