/*
 * Room-style data access for the t_home_widgets table: it saves HomeWidgets rows, deletes rows by
 * langCountry and loads rows by language. Inserts go through one insertion adapter whose statement
 * replaces on conflict. Deletes reuse one shared statement that is acquired, bound and released on
 * each call. Both writes run inside a database transaction. The widget payload is stored as a JSON
 * string, written with Gson and read back through JsonConverter.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class HomeWidgetsDaoImpl implements HomeWidgetsDao {
  public final RoomDatabase __db;

  public final InsertAdapter<HomeWidgets> __insertionAdapterOfHomeWidgets;

  public final SharedSqlStatement __deleteAllStatement;

  public HomeWidgetsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // On a key conflict the existing row is replaced instead of the insert failing.
    this.__insertionAdapterOfHomeWidgets = new InsertAdapter<HomeWidgets>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, so a widget with id 0 is not stored under id 0;
        // any other id is written as given and can replace the row holding it.
        return "INSERT OR REPLACE INTO `t_home_widgets` (`id`,`homeId`,`sequence`,`homeWidget `,`language`,`langCountry`,`menuId`,`menuTempId`,`country`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SqlStatement stmt, HomeWidgets value) {
        stmt.delegate.bindLong(1, value.id);
        stmt.delegate.bindLong(2, value.homeId);
        stmt.delegate.bindLong(3, value.sequence);
        // The payload is serialised with a new Gson for each row; a null JSON result binds SQL
        // NULL.
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        final String _tmp = gson.toJson(value.getHomeJsonData());
        if (_tmp == null) {
          stmt.delegate.bindNull(4);
        } else {
          stmt.delegate.bindString(4, _tmp);
        }
        if (value.language == null) {
          stmt.delegate.bindNull(5);
        } else {
          stmt.delegate.bindString(5, value.language);
        }
        if (value.langCountry == null) {
          stmt.delegate.bindNull(6);
        } else {
          stmt.delegate.bindString(6, value.langCountry);
        }
        stmt.delegate.bindLong(7, value.menuId);
        stmt.delegate.bindLong(8, value.menuTempId);
        if (value.country == null) {
          stmt.delegate.bindNull(9);
        } else {
          stmt.delegate.bindString(9, value.country);
        }
      }
    };
    this.__deleteAllStatement = new SharedSqlStatement(__db) {
      @Override
      public String createQuery() {
        // T_HOME_WIDGETS names the same table as t_home_widgets, because SQLite table names are
        // case-insensitive.
        final String _query = "DELETE  FROM  T_HOME_WIDGETS WHERE langCountry=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<HomeWidgets> widgets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction: if any insert throws, setTransactionSuccessful is never
      // reached and the whole batch is rolled back. An empty list commits nothing.
      for (HomeWidgets widget : widgets) {
        __insertionAdapterOfHomeWidgets.insert(widget);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByLangCountry(final String langCountry) {
    __db.assertNotSuspendingTransaction();
    final SqlStatement _stmt = __deleteAllStatement.acquire();
    // A null langCountry binds NULL, and langCountry=NULL is never true in SQL, so no row is
    // deleted.
    if (langCountry == null) {
      _stmt.delegate.bindNull(1);
    } else {
      _stmt.delegate.bindString(1, langCountry);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released only after the transaction ends, including when the
      // delete throws, so later calls can acquire it again.
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<HomeWidgets> getWidgetsByLanguage(String language) {
    final String _sql = "SELECT * FROM  T_HOME_WIDGETS WHERE language=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with delete, a null language matches no rows and the method returns an empty list.
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction; the finally block closes the cursor and releases the
    // query object even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndex(_cursor, "homeId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndex(_cursor, "sequence");
      // This column name ends with a space, matching the name used in the INSERT.
      final int _cursorIndexOfHomeWidget = CursorUtil.getColumnIndex(_cursor, "homeWidget ");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
      final int _cursorIndexOfLangCountry = CursorUtil.getColumnIndex(_cursor, "langCountry");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
      final List<HomeWidgets> _result = new ArrayList<HomeWidgets>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HomeWidgets _item;
        _item = new HomeWidgets();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpHomeId;
        _tmpHomeId = _cursor.getInt(_cursorIndexOfHomeId);
        _item.homeId = _tmpHomeId;
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.sequence = _tmpSequence;
        final HomeJsonData _tmpHomeWidget;
        // The stored JSON string is converted back into HomeJsonData by JsonConverter.
        _tmpHomeWidget = JsonConverter.toHomeJsonData(_cursor.getString(_cursorIndexOfHomeWidget));
        _item.homeWidget = _tmpHomeWidget;
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _item.language = _tmpLanguage;
        final String _tmpLangCountry;
        _tmpLangCountry = _cursor.getString(_cursorIndexOfLangCountry);
        _item.langCountry = _tmpLangCountry;
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        _item.menuId = _tmpMenuId;
        final int _tmpMenuTempId;
        _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
        _item.menuTempId = _tmpMenuTempId;
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.country = _tmpCountry;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
