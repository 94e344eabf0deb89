package app.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes paths as Firestore's SQLite store writes them (the library's EncodedPath): each segment
 * ends with \u0001\u0001; inside a segment \u0001\u0010 stands for a NUL character and
 * \u0001\u0011 for \u0001 itself. Such strings sort like the paths they encode.
 */
public final class PathCodec {
    private static final char ESCAPE = '\u0001';
    private static final char ENCODED_SEPARATOR = '\u0001';
    private static final char ENCODED_NUL = '\u0010';
    private static final char ENCODED_ESCAPE = '\u0011';

    private PathCodec() {
    }

    public static ResourcePath decode(String path) {
        int length = path.length();
        if (length < 2) {
            throw new IllegalArgumentException("Invalid encoded resource path: \"" + path + "\"");
        }
        List<String> segments = new ArrayList<>();
        StringBuilder segmentBuilder = new StringBuilder();
        int start = 0;
        while (start < length) {
            int end = path.indexOf(ESCAPE, start);
            if (end < 0 || end > length - 2) {
                throw new IllegalArgumentException("Invalid encoded resource path: \"" + path + "\"");
            }
            char next = path.charAt(end + 1);
            switch (next) {
                case ENCODED_SEPARATOR:
                    segmentBuilder.append(path, start, end);
                    // The root path is a lone separator and has no segment.
                    if (!(segments.isEmpty() && segmentBuilder.length() == 0 && end + 2 == length)) {
                        segments.add(segmentBuilder.toString());
                    }
                    segmentBuilder.setLength(0);
                    break;
                case ENCODED_NUL:
                    segmentBuilder.append(path, start, end).append('\0');
                    break;
                case ENCODED_ESCAPE:
                    segmentBuilder.append(path, start, end + 1);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid encoded resource path: \"" + path + "\"");
            }
            start = end + 2;
        }
        return new ResourcePath(segments);
    }
}
