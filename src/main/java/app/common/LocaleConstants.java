/*
 * Holds a NONE constant of zero and builds a Locale once, when the class initializes, without
 * keeping it.
 */
package app.common;

import java.util.Locale;

public final class LocaleConstants {
    public static final int NONE = 0;

    static {
        new Locale("", "");
    }
}
