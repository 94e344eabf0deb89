/*
 * Runs one prepared query against the DAO's database and turns the first row into a
 * ConfigWithLanguage. The configModel column is parsed from JSON with Gson. An empty result yields
 * null. The cursor is closed on every path, and the query is released when this object is
 * finalized.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;
import com.sydevan.me.data.model.ConfigModel;

import java.util.concurrent.Callable;

/**
 * Reads the stored configuration of one language for the configuration's live query; null while
 * none is stored.
 */
public final class ConfigQueryCallable implements Callable<ConfigWithLanguage> {
    public final ConfigDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ConfigQueryCallable(ConfigDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public ConfigWithLanguage call() {
        // The cursor comes from Room's DBUtil.query, and the false argument turns off the optional
        // copy of the cursor.
        final Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            // No stored row means null, not an exception. Any rows after the first are ignored.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, and a missing column throws. The JSON must parse as a
            // ConfigModel.
            ConfigModel config = new Gson().fromJson(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "configModel")), ConfigModel.class);
            return new ConfigWithLanguage(config, cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "language")));
        } finally {
            // Closing in finally frees the cursor even when parsing throws.
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // The query is released only when the garbage collector finalizes this object, not after
        // each call.
        query.release();
    }
}
