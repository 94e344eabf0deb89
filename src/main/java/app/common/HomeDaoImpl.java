/*
 * Room-style data access for home rows. insert writes a Home with INSERT OR REPLACE, and
 * deleteByLangCountry removes rows through a pooled statement; each wraps its write in a
 * transaction that commits only on success. loadWidgetsByLangCountry fills a caller-supplied map
 * of langCountry keys to widget lists from t_home_widgets. It runs no transaction of its own, and
 * it splits key sets larger than the bind-parameter limit into batches.
 */
package app.common;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.ArrayList;
import java.util.Set;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class HomeDaoImpl implements HomeDao {
  public final RoomDatabase database;

  /**
   * Binds a Home to the eight placeholders in the column order of its query; only insert uses it.
   */
  public final InsertAdapter<Home> insertionAdapter;

  /**
   * Pooled DELETE statement: every acquire must be paired with a release, which
   * deleteByLangCountry does in its finally block.
   */
  public final SharedSqlStatement deleteStatement;

  public HomeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new InsertAdapter<Home>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL in place of a homeId of 0, so 0 stands for "no id"; any other
        // value is written as given, and OR REPLACE overwrites a row that conflicts on a unique
        // column.
        return "INSERT OR REPLACE INTO `t_home` (`homeId`,`language`,`eTag`,`lastModified`,`country`,`langCountry`,`menuId`,`menuTempId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SqlStatement statement, Home entity) {
        // Indexes are 1-based and follow the column list in createQuery. homeId, menuId and
        // menuTempId are bound as longs and are never NULL here.
        statement.delegate.bindLong(1, entity.homeId);
        // Each nullable string is bound with bindNull when it is null, so its placeholder is still
        // filled.
        if (entity.language == null) {
          statement.delegate.bindNull(2);
        } else {
          statement.delegate.bindString(2, entity.language);
        }
        if (entity.eTag == null) {
          statement.delegate.bindNull(3);
        } else {
          statement.delegate.bindString(3, entity.eTag);
        }
        if (entity.lastModified == null) {
          statement.delegate.bindNull(4);
        } else {
          statement.delegate.bindString(4, entity.lastModified);
        }
        if (entity.country == null) {
          statement.delegate.bindNull(5);
        } else {
          statement.delegate.bindString(5, entity.country);
        }
        if (entity.langCountry == null) {
          statement.delegate.bindNull(6);
        } else {
          statement.delegate.bindString(6, entity.langCountry);
        }
        statement.delegate.bindLong(7, entity.menuId);
        statement.delegate.bindLong(8, entity.menuTempId);
      }
    };
    this.deleteStatement = new SharedSqlStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM  T_HOME WHERE langCountry=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Home home) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // endTransaction in the finally block commits only if setTransactionSuccessful was reached,
      // so an exception from the insert rolls it back and no id is returned.
      long _result = insertionAdapter.insertAndReturnId(home);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByLangCountry(final String langCountry) {
    database.assertNotSuspendingTransaction();
    final SqlStatement _stmt = deleteStatement.acquire();
    // A null langCountry binds NULL, and langCountry = NULL never matches, so that call deletes
    // nothing.
    if (langCountry == null) {
      _stmt.delegate.bindNull(1);
    } else {
      _stmt.delegate.bindString(1, langCountry);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Release comes after endTransaction, so the statement returns to the pool even when the
      // update throws.
      deleteStatement.release(_stmt);
    }
  }

  /**
   * Appends to each list in _map the widget rows whose langCountry equals that list's key. Keys
   * with no rows keep their lists unchanged, and the map's own entries are never added or removed.
   */
  public final void loadWidgetsByLangCountry(
      @NonNull final ArrayMapCache<String, ArrayList<HomeWidgets>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if (__mapKeySet.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each key takes one bind parameter, so keys go in chunks of MAX_BIND_PARAMETER_CNT. For
      // example, with a limit of 999 and 2,100 keys, the method recurses on 999, then 999, then
      // the remaining 102.
      ArrayMapCache<String, ArrayList<HomeWidgets>> _tmpInnerMap = new ArrayMapCache<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk maps hold the same ArrayList objects as _map, so rows loaded per chunk land in the
        // caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadWidgetsByLangCountry(_tmpInnerMap);
          _tmpInnerMap = new ArrayMapCache<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk; this is skipped when the key count is an exact multiple of
      // the limit.
      if (_tmpIndex > 0) {
        loadWidgetsByLangCountry(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`homeId`,`sequence`,`homeWidget `,`language`,`langCountry`,`menuId`,`menuTempId`,`country` FROM `t_home_widgets` WHERE `langCountry` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one placeholder per key; _argCount below must equal this number.
    SqlPlaceholders.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in the key set's iteration order, from index 1. A null key binds NULL, which IN never
    // matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "langCountry");
      // Without the key column no row can be matched to a list, so the method returns; the finally
      // block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The other columns are optional: an index of -1 leaves that field at its HomeWidgets
      // default.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfHomeId = CursorUtil.getColumnIndex(_cursor, "homeId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndex(_cursor, "sequence");
      // The trailing space matches the quoted column name in the SELECT above.
      final int _cursorIndexOfHomeWidget = CursorUtil.getColumnIndex(_cursor, "homeWidget ");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndex(_cursor, "language");
      final int _cursorIndexOfLangCountry = CursorUtil.getColumnIndex(_cursor, "langCountry");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndex(_cursor, "menuId");
      final int _cursorIndexOfMenuTempId = CursorUtil.getColumnIndex(_cursor, "menuTempId");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndex(_cursor, "country");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose key has no list in the map are skipped. A key with several rows gets one
          // new object per row, appended in cursor order.
          final ArrayList<HomeWidgets> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final HomeWidgets _item_1 = new HomeWidgets();
            final int _tmpId;
            if (_cursorIndexOfId != -1) {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item_1.id = _tmpId;
            }
            final int _tmpHomeId;
            if (_cursorIndexOfHomeId != -1) {
              _tmpHomeId = _cursor.getInt(_cursorIndexOfHomeId);
              _item_1.homeId = _tmpHomeId;
            }
            final int _tmpSequence;
            if (_cursorIndexOfSequence != -1) {
              _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
              _item_1.sequence = _tmpSequence;
            }
            final String _tmp;
            if (_cursorIndexOfHomeWidget != -1) {
              _tmp = _cursor.getString(_cursorIndexOfHomeWidget);
              // The column holds a string, which JsonConverter turns into the widget model.
              _item_1.homeWidget = JsonConverter.toHomeJsonData(_tmp);
            }
            final String _tmpLanguage;
            if (_cursorIndexOfLanguage != -1) {
              _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
              _item_1.language = _tmpLanguage;
            }
            final String _tmpLangCountry;
            if (_cursorIndexOfLangCountry != -1) {
              _tmpLangCountry = _cursor.getString(_cursorIndexOfLangCountry);
              _item_1.langCountry = _tmpLangCountry;
            }
            final int _tmpMenuId;
            if (_cursorIndexOfMenuId != -1) {
              _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
              _item_1.menuId = _tmpMenuId;
            }
            final int _tmpMenuTempId;
            if (_cursorIndexOfMenuTempId != -1) {
              _tmpMenuTempId = _cursor.getInt(_cursorIndexOfMenuTempId);
              _item_1.menuTempId = _tmpMenuTempId;
            }
            final String _tmpCountry;
            if (_cursorIndexOfCountry != -1) {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              _item_1.country = _tmpCountry;
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
