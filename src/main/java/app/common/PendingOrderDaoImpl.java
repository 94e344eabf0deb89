/*
 * Maps pending orders to rows of t_pending_orders. bindOrder lays out the six columns for both
 * insert and update, and queryOne turns the first row of a query back into an order, parsing the
 * stored OrderInfo JSON with Gson. Writes run inside a Room transaction; reads take a pooled
 * RoomSQLiteQuery and release it when done.
 */
package app.common;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * Room DAO for t_pending_orders; the order itself is stored as JSON.
 */
public final class PendingOrderDaoImpl implements PendingOrderDao {
  public final RoomDatabase database;

  /**
   * INSERT OR REPLACE: a row that clashes on a unique key is replaced instead of making the insert
   * fail.
   */
  public final EntityInsertionAdapter<PendingOrderUIDTO> insertionAdapter;

  /**
   * UPDATE OR ABORT: a constraint conflict aborts the statement, and an orderId with no row simply
   * changes nothing.
   */
  public final EntityDeletionOrUpdateAdapter<PendingOrderUIDTO> updateAdapter;

  /** Marks the order (1) as placed; it stays in the table. */
  public final SharedSQLiteStatement deleteOrderStatement;

  public PendingOrderDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PendingOrderUIDTO>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_pending_orders` (`orderId`,`status`,`updatedAt`,`orderPlaced`,`createdAt`,`orderInfo`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingOrderUIDTO value) {
        bindOrder(stmt, value);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PendingOrderUIDTO>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `t_pending_orders` SET `orderId` = ?,`status` = ?,`updatedAt` = ?,`orderPlaced` = ?,`createdAt` = ?,`orderInfo` = ? WHERE `orderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingOrderUIDTO value) {
        bindOrder(stmt, value);
        // The seventh placeholder is the WHERE orderId, bound after the six SET values, so the
        // order's own id picks the row to update.
        StoreMenuDaoImpl.bindString(stmt, 7, value.getOrderId());
      }
    };
    this.deleteOrderStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE t_pending_orders SET orderPlaced = 1 WHERE orderId = ?";
      }
    };
  }

  /**
   * Placeholders 1 to 6 follow the column order of both queries. The status is stored as the
   * string from getSt, and OrderInfo as its Gson JSON.
   */
  static void bindOrder(SupportSQLiteStatement stmt, PendingOrderUIDTO value) {
    StoreMenuDaoImpl.bindString(stmt, 1, value.getOrderId());
    stmt.bindString(2, value.getStatus().getSt());
    stmt.bindLong(3, value.getUpdatedAt());
    stmt.bindLong(4, value.getOrderPlaced());
    stmt.bindLong(5, value.getCreatedAt());
    stmt.bindString(6, new Gson().toJson(value.getOrderInfo()));
  }

  @Override
  public void insert(final PendingOrderUIDTO order) {
    // Room rejects this call inside a suspending transaction. The explicit begin, success and end
    // make the insert all-or-nothing.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(order);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updatePendingOrder(final PendingOrderUIDTO order) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(order);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public PendingOrderUIDTO getPendingOrder(final String orderId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM t_pending_orders WHERE orderId = ?", 1);
    // A null id binds SQL NULL, and since orderId = NULL matches no row, the result is then null.
    if (orderId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, orderId);
    }
    return queryOne(_statement);
  }

  @Override
  public PendingOrderUIDTO getLatest() {
    // Newest by createdAt; null when the table is empty.
    return queryOne(RoomSQLiteQuery.acquire("SELECT * FROM t_pending_orders ORDER BY createdAt DESC LIMIT 1", 0));
  }

  private PendingOrderUIDTO queryOne(RoomSQLiteQuery _statement) {
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Only the first row is read; an empty result gives null.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final PendingOrderUIDTO _result = new PendingOrderUIDTO();
      _result.setOrderId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orderId")));
      // The stored status text must be an OrderStatus constant name, or valueOf throws.
      _result.setStatus(OrderInfo.OrderStatus.valueOf(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status"))));
      _result.setUpdatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt")));
      _result.setOrderPlaced(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "orderPlaced")));
      _result.setCreatedAt(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt")));
      _result.setOrderInfo(new Gson().fromJson(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "orderInfo")), OrderInfo.class));
      return _result;
    } finally {
      // The cursor is closed and the query returned to Room's pool on every path, including the
      // early null return.
      _cursor.close();
      _statement.release();
    }
  }
}
