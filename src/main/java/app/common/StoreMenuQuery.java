/*
 * Runs a prepared query and maps at most one result row onto a StoreMenuDbDto, returning null when
 * the result has no rows. Each call opens its own cursor and closes it before returning or
 * rethrowing. The prepared query is not released by call(), so call() can be run more than once.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import java.util.concurrent.Callable;

public class StoreMenuQuery implements Callable<StoreMenuDbDto> {
  public final RoomSQLiteQuery query;
  public final MenuDaoImpl database;

  public StoreMenuQuery(MenuDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public StoreMenuDbDto call() throws Exception {
    Cursor cursor = DBUtil.query(database.database, query, false, null);
    try {
      // Every column index is resolved up front, before any row is read, so all sixteen lookups
      // run even when the result is empty.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "conceptId");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
      int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "language");
      int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "langMenuId");
      int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "etag");
      int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
      int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "promoId");
      int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "sdmId");
      int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
      int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "country");
      int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isFromConfig");
      int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "version");
      StoreMenuDbDto storeMenuDbDto = null;
      // Only the first row is mapped; any further rows the query returns are ignored.
      if (cursor.moveToFirst()) {
        StoreMenuDbDto storeMenuDbDto2 = new StoreMenuDbDto();
        // The id column is stored as the store id.
        storeMenuDbDto2.setStoreId(cursor.getInt(columnIndexOrThrow));
        storeMenuDbDto2.setMenuTempId(cursor.getInt(columnIndexOrThrow2));
        storeMenuDbDto2.setConceptId(cursor.getInt(columnIndexOrThrow3));
        storeMenuDbDto2.setMenuId(cursor.getInt(columnIndexOrThrow4));
        storeMenuDbDto2.setCurrency(cursor.getString(columnIndexOrThrow5));
        storeMenuDbDto2.setLanguage(cursor.getString(columnIndexOrThrow6));
        storeMenuDbDto2.setUpdatedAt(cursor.getLong(columnIndexOrThrow7));
        storeMenuDbDto2.setLangMenuId(cursor.getString(columnIndexOrThrow8));
        storeMenuDbDto2.setEtag(cursor.getString(columnIndexOrThrow9));
        storeMenuDbDto2.setLastModified(cursor.getString(columnIndexOrThrow10));
        storeMenuDbDto2.setPromoId(cursor.getInt(columnIndexOrThrow11));
        storeMenuDbDto2.setSdmId(cursor.getInt(columnIndexOrThrow12));
        storeMenuDbDto2.setSku(cursor.getInt(columnIndexOrThrow13));
        storeMenuDbDto2.setCountry(cursor.getString(columnIndexOrThrow14));
        // isFromConfig is stored as an integer; any nonzero value maps to true and 0 maps to
        // false.
        storeMenuDbDto2.setIsFromConfig(cursor.getInt(columnIndexOrThrow15) != 0);
        storeMenuDbDto2.setVersion(cursor.getString(columnIndexOrThrow16));
        storeMenuDbDto = storeMenuDbDto2;
      }
      cursor.close();
      return storeMenuDbDto;
    } catch (Throwable th) {
      // Closing the cursor here as well stops it from leaking when a column lookup or read throws;
      // the original throwable is then rethrown unchanged.
      cursor.close();
      throw th;
    }
  }

  @Override
  public void finalize() {
    // The prepared query is released only when this object is finalized, so it stays usable across
    // repeated calls until then.
    this.query.release();
  }
}
