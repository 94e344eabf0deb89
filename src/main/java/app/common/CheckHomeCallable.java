/*
 * Loads the cached home record for the current cache key directly from the database and wraps it
 * for the caller. It takes the key from AppPrefs and runs one parameterized query against T_HOME
 * through the concrete DAO's database. It then copies the first matching row into a Home and
 * returns CheckHomeData holding it, or holding null when nothing matches.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.model.CheckHomeData;

import java.util.concurrent.Callable;

public final class CheckHomeCallable implements Callable {
    public final CartController controller;

    public CheckHomeCallable(CartController cartController) {
        this.controller = cartController;
    }

    @Override
    public final Object call() {
        HomeDao homeDao = this.controller.repository.database.getHomeDao();
        String cacheKey = AppPrefs.getInstance().getCacheKey();
        // The cast requires the DAO from the repository's database to be HomeDaoImpl; any other
        // implementation throws ClassCastException.
        HomeDaoImpl homeDaoImpl = (HomeDaoImpl) homeDao;
        RoomSQLiteQuery roomSqlStatementAcquire = RoomSQLiteQuery.acquire("SELECT * FROM  T_HOME WHERE langCountry=?", 1);
        if (cacheKey == null) {
            // In SQL, comparing a column to NULL with = is never true, so a null key yields no row
            // and CheckHomeData(null).
            roomSqlStatementAcquire.bindNull(1);
        } else {
            roomSqlStatementAcquire.bindString(1, cacheKey);
        }
        homeDaoImpl.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(homeDaoImpl.database, roomSqlStatementAcquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndex(cursorQuery, "homeId");
            int columnIndex2 = CursorUtil.getColumnIndex(cursorQuery, "language");
            int columnIndex3 = CursorUtil.getColumnIndex(cursorQuery, "eTag");
            int columnIndex4 = CursorUtil.getColumnIndex(cursorQuery, "lastModified");
            int columnIndex5 = CursorUtil.getColumnIndex(cursorQuery, "country");
            int columnIndex6 = CursorUtil.getColumnIndex(cursorQuery, "langCountry");
            int columnIndex7 = CursorUtil.getColumnIndex(cursorQuery, "menuId");
            int columnIndex8 = CursorUtil.getColumnIndex(cursorQuery, "menuTempId");
            Home home = null;
            // Only the first row is read; further rows with the same langCountry are ignored.
            if (cursorQuery.moveToFirst()) {
                Home home2 = new Home();
                home2.homeId = cursorQuery.getInt(columnIndex);
                home2.language = cursorQuery.getString(columnIndex2);
                home2.eTag = cursorQuery.getString(columnIndex3);
                home2.lastModified = cursorQuery.getString(columnIndex4);
                home2.country = cursorQuery.getString(columnIndex5);
                home2.langCountry = cursorQuery.getString(columnIndex6);
                home2.menuId = cursorQuery.getInt(columnIndex7);
                home2.menuTempId = cursorQuery.getInt(columnIndex8);
                home = home2;
            }
            return new CheckHomeData(home);
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the pooled query returned
            // every time.
            cursorQuery.close();
            roomSqlStatementAcquire.release();
        }
    }
}
