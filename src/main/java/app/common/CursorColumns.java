/*
 * Thin delegates to CursorUtil, which in turn calls Room's CursorUtil; the class cannot be
 * instantiated.
 */
package app.common;

import android.database.Cursor;

/**
 * Column lookups on query cursors, as the menu DAO names them.
 */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }

    /**
     * Throws when the column is absent, where getColumnIndex would return -1.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
