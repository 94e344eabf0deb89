/*
 * Runs a Room query against the DAO's database and returns the first column of the first row as an
 * Integer. The cursor is closed whether or not reading succeeds, and the query is released when
 * this object is finalized.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class CountQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final AddressDao runner;

    public CountQueryCallable(AddressDao queryRunner, RoomSQLiteQuery statement) {
        this.runner = queryRunner;
        this.query = statement;
    }

    @Override
    public Object call() throws Exception {
        Integer num = null;
        Cursor query = DBUtil.query(this.runner.database, this.query, false, null);
        try {
            // No rows, or a SQL NULL in that column, leave the result null.
            if (query.moveToFirst() && !query.isNull(0)) {
                num = Integer.valueOf(query.getInt(0));
            }
            return num;
        } finally {
            query.close();
        }
    }

    @Override
    public void finalize() {
        this.query.release();
    }
}
