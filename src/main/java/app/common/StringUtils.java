/*
 * Appends three strings to the given builder and returns its whole contents, including any earlier
 * text.
 */
package app.common;

public final class StringUtils {
    public static String concat3(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }
}
