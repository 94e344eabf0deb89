/*
 * Room data access for the menu-id table. The insert adapter and the two shared prepared
 * statements are built once in the constructor and reused, while each read acquires a fresh
 * RoomSQLiteQuery. Every write runs in its own transaction. Every read and write first asserts
 * that no suspending transaction is active. Both count queries go through one private helper that
 * owns and releases the query.
 */
package app.common;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.MenuIdsDto;

/**
 * Room DAO for t_menu_ids.
 */
public final class MenuIdsDaoImpl implements MenuIdsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MenuIdsDto> __insertionAdapterOfMenuIdsDto;

  public final SharedSQLiteStatement __preparedStmtOfUpdateTimeStamp;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public MenuIdsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE turns insertAttributions into an upsert: a row that conflicts on a unique
    // key is replaced instead of causing a failure.
    this.__insertionAdapterOfMenuIdsDto = new EntityInsertionAdapter<MenuIdsDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_menu_ids` (`menuId`,`timeStamp`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuIdsDto value) {
        // Parameters are bound in the order of the column list: 1 is menuId and 2 is timeStamp.
        StoreMenuDaoImpl.bindString(stmt, 1, value.getMenuId());
        stmt.bindLong(2, value.getTimeStamp());
      }
    };
    this.__preparedStmtOfUpdateTimeStamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE t_menu_ids SET timeStamp = ? WHERE menuId = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_menu_ids WHERE menuId = ?";
      }
    };
  }

  @Override
  public boolean getExistsByMenuId(final String menuId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_menu_ids WHERE menuId = ?", 1);
    // A null id binds SQL NULL. Because NULL = NULL is never true in SQL, the count is 0 and the
    // method returns false.
    if (menuId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, menuId);
    }
    // Any count above zero counts as present, so duplicate rows still give true.
    return count(_statement) > 0;
  }

  @Override
  public void updateTimeStamp(final String menuId, final long timeStamp) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. It is released in
    // finally, after endTransaction, so it goes back to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTimeStamp.acquire();
    // Argument 1 is the new stamp and argument 2 the id, matching the SET-then-WHERE order of the
    // SQL.
    _stmt.bindLong(1, timeStamp);
    StoreMenuDaoImpl.bindString(_stmt, 2, menuId);
    __db.beginTransaction();
    try {
      // An id with no row updates nothing and raises no error.
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction would roll the update back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTimeStamp.release(_stmt);
    }
  }

  @Override
  public int getTotalCount() {
    // The query has no bind arguments; count takes ownership of it and releases it.
    return count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_menu_ids", 0));
  }

  /**
   * Shared by both count queries. The helper releases the statement together with the cursor in
   * finally, so a caller must not use the statement after the call.
   */
  private int count(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always returns one row, so the zero fallback is only a guard against an empty
      // cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MenuIdsDto getLastAndDelete() {
    // ASC with LIMIT 1 picks the smallest timeStamp, which is the menu stamped longest ago. When
    // stamps are equal, SQLite chooses which row comes first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_menu_ids ORDER BY timeStamp ASC LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MenuIdsDto _result;
      // An empty table gives null, so callers must handle a null result.
      if (_cursor.moveToFirst()) {
        _result = new MenuIdsDto();
        _result.setMenuId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "menuId")));
        _result.setTimeStamp(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp")));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteById(final String menuId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    StoreMenuDaoImpl.bindString(_stmt, 1, menuId);
    __db.beginTransaction();
    try {
      // Deleting an id that has no row removes nothing and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void insertAttributions(final MenuIdsDto menuIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfMenuIdsDto.insert(menuIds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
