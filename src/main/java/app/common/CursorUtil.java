/*
 * The column lookups delegate to Room's CursorUtil, and p is a shorter name for
 * getColumnIndexOrThrow. wrap maps a primitive Class to its boxed counterpart.
 */
package app.common;

import android.database.Cursor;

/**
 * Column lookups on query cursors, and the boxed type of a class.
 */
public final class CursorUtil {
    private CursorUtil() {
    }

    /**
     * Returns -1 when the cursor has no such column.
     */
    public static int getColumnIndex(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndex(cursor, name);
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int p(Cursor cursor, String name) {
        return getColumnIndexOrThrow(cursor, name);
    }

    /**
     * The wrapper class of a primitive type, or the type itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> wrap(Class<T> type) {
        // Reference types, including arrays and boxed classes, come back unchanged; for example,
        // Integer.class stays Integer.class.
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return (Class<T>) Integer.class;
        if (type == long.class) return (Class<T>) Long.class;
        if (type == boolean.class) return (Class<T>) Boolean.class;
        if (type == double.class) return (Class<T>) Double.class;
        if (type == float.class) return (Class<T>) Float.class;
        if (type == short.class) return (Class<T>) Short.class;
        if (type == byte.class) return (Class<T>) Byte.class;
        if (type == char.class) return (Class<T>) Character.class;
        // After the eight checks above, the only primitive left is void, so it maps to Void.class.
        return (Class<T>) Void.class;
    }
}
