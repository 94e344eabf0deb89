/*
 * Reads and writes rows of the t_customization table for ProductCustomization objects on a Room
 * database. Inserts go through an adapter that binds five columns, storing one UI DTO as
 * marshalled Parcel bytes and a second as Gson JSON. getAll decodes both back through
 * JsonConverter. Deletes reuse shared prepared statements that are acquired, bound, run inside a
 * transaction and then released. Each insert, delete and read runs in its own database
 * transaction.
 */
package app.common;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.RoomDatabase;

import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class CustomizationDaoImpl implements CustomizationDao {
  public final RoomDatabase __db;

  public final InsertAdapter<ProductCustomization> __insertionAdapterOfProductCustomization;

  public final SharedSqlStatement __preparedStmtOfDeleteById;

  public final SharedSqlStatement __preparedStmtOfDeleteAddOn;

  public final SharedSqlStatement __preparedStmtOfDeleteByProduct;

  public CustomizationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Binding order must follow the column list in createQuery: product id, customization id,
    // parcel blob, add-on flag, JSON. Shifting one index would store values in the wrong columns.
    this.__insertionAdapterOfProductCustomization = new InsertAdapter(__db) {
      @Override
      public void bind(final SqlStatement stmt, final Object object) {
        final ProductCustomization value = (ProductCustomization) object;
        final long _productId = value.customizationTableProductId;
        stmt.delegate.bindLong(1, _productId);
        final long _customizationId = value.customizationId;
        stmt.delegate.bindLong(2, _customizationId);
        // The customization is stored as a marshalled Parcel.
        final Parcelable _parcelable = value.customizationUiDto;
        // The Parcel comes from Android's pool and is recycled once marshall has returned its
        // bytes as a byte array, so the array stays usable after recycle.
        final Parcel _parcel = Parcel.obtain();
        _parcelable.writeToParcel(_parcel, 0);
        final byte[] _tmp = _parcel.marshall();
        _parcel.recycle();
        if (_tmp == null) {
          stmt.delegate.bindNull(3);
        } else {
          stmt.delegate.bindBlob(3, _tmp);
        }
        final long _isAddOnAdded = value.isAddOnAdded;
        stmt.delegate.bindLong(4, _isAddOnAdded);
        final CustomizationUiDto _dto = value.customizationUiDtoV1;
        // A new Gson instance serializes the second DTO to a JSON string for the fifth column.
        final String _tmp_1 = new Gson().toJson(_dto);
        if (_tmp_1 == null) {
          stmt.delegate.bindNull(5);
        } else {
          stmt.delegate.bindString(5, _tmp_1);
        }
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns a customizationId of 0 into NULL, so id 0 is stored as NULL while id
        // 7 stays 7. INSERT OR REPLACE overwrites a row that conflicts on a unique key instead of
        // failing.
        return "INSERT OR REPLACE INTO `t_customization` (`customizationTableProductId`,`customization_id`,`customizationUiDto`,`isAddOnAdded`,`customizationUiDtoV1`) VALUES (?,nullif(?, 0),?,?,?)";
      }
    };
    new AtomicBoolean(false);
    // Each delete statement is built once and handed out through acquire; its SQL comes from
    // createQuery.
    this.__preparedStmtOfDeleteById = new SharedSqlStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_customization WHERE customization_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAddOn = new SharedSqlStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no argument and removes every row whose isAddOnAdded flag equals 1.
        final String _query = "DELETE FROM t_customization WHERE isAddOnAdded = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProduct = new SharedSqlStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM t_customization WHERE customizationTableProductId=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ProductCustomization t) {
    // endTransaction in the finally block commits only when setTransactionSuccessful was reached,
    // so if the adapter throws, the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductCustomization.insert(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts, and its single placeholder receives
    // the id.
    final SqlStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.delegate.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Only the cached shared statement has its lock flag cleared, which lets the next acquire
      // reuse it. This runs even when the delete throws.
      final SharedSqlStatement _shared = __preparedStmtOfDeleteById;
      if (_stmt == _shared.stmt) {
        _shared.lock.set(false);
      }
    }
  }

  @Override
  public List<ProductCustomization> getAll() {
    final String _sql = "SELECT * FROM t_customization";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up once by name before the loop; a missing column throws
        // rather than reading the wrong one.
        final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationTableProductId");
        final int _cursorIndexOfCustomizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "customization_id");
        final int _cursorIndexOfUiDto = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationUiDto");
        final int _cursorIndexOfIsAddOnAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddOnAdded");
        final int _cursorIndexOfUiDtoV1 = CursorUtil.getColumnIndexOrThrow(_cursor, "customizationUiDtoV1");
        // Sized from the row count; an empty table yields an empty list.
        final List<ProductCustomization> _result = new ArrayList<ProductCustomization>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ProductCustomization _item;
          _item = new ProductCustomization();
          final int _tmpProductId;
          _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
          _item.customizationTableProductId = _tmpProductId;
          final int _tmpCustomizationId;
          _tmpCustomizationId = _cursor.getInt(_cursorIndexOfCustomizationId);
          _item.customizationId = _tmpCustomizationId;
          // The blob is decoded by JsonConverter, the reverse of the Parcel bytes written on
          // insert.
          _item.customizationUiDto = JsonConverter.uiDtoFromBlob(_cursor.getBlob(_cursorIndexOfUiDto));
          final int _tmpIsAddOnAdded;
          _tmpIsAddOnAdded = _cursor.getInt(_cursorIndexOfIsAddOnAdded);
          _item.isAddOnAdded = _tmpIsAddOnAdded;
          final CustomizationUiDto _tmpUiDtoV1;
          _tmpUiDtoV1 = JsonConverter.uiDtoV1FromJson(_cursor.getString(_cursorIndexOfUiDtoV1));
          _item.customizationUiDtoV1 = _tmpUiDtoV1;
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Cursor and query are released before the outer finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
