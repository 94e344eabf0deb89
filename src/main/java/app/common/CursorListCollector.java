/*
 * Consumer whose behavior depends on mode. Mode 0 forwards a Long to a result listener. Mode 1
 * decodes the first column of a Cursor row with PathCodec and adds the result to a list. Any other
 * mode passes the decoded path's ResourceKey to another Consumer. The only constructor sets mode
 * 1.
 */
package app.common;

import android.database.Cursor;

import java.util.List;

public final class CursorListCollector implements Consumer {

    public final int mode;
    /**
     * target must have the type that mode expects, otherwise the cast in accept throws
     * ClassCastException.
     */
    public final Object target;

    // Collects the path decoded from the first column of each row into the list.
    public CursorListCollector(List keys) {
        this.mode = 1;
        this.target = keys;
    }

    @Override
    public void accept(Object value) {
        switch (mode) {
            case 0:
                ((SqliteQueries.ResultListener) target).onResult((Long) value);
                return;
            case 1:
                ((List) target)
                        .add(PathCodec.decode(((Cursor) value).getString(0)));
                return;
            default:
                ((Consumer) target)
                        .accept(
                                (ResourceKey)
                                        PathCodec.decode(((Cursor) value).getString(0)).toResourceKey());
        }
    }
}
