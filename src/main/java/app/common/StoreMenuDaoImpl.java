/*
 * Writes store menu rows to t_store_menu through Room. The constructor builds an insertion adapter
 * whose query replaces any row with a clashing key, and a shared delete statement matched on
 * langMenuId. Each public call runs in its own transaction. bindString binds nullable text here
 * and in SyncDaoImpl.
 */
package app.common;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

/**
 * Room DAO for t_store_menu.
 */
public final class StoreMenuDaoImpl implements StoreMenuDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StoreMenuDbDto> __insertionAdapterOfStoreMenuDbDto;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public StoreMenuDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the insert query fixes the bind indexes in bind, so a column change needs
    // both edited together.
    this.__insertionAdapterOfStoreMenuDbDto = new EntityInsertionAdapter<StoreMenuDbDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_store_menu` (`id`,`menuTempId`,`conceptId`,`menuId`,`currency`,`language`,`updatedAt`,`langMenuId`,`etag`,`lastModified`,`promoId`,`sdmId`,`sku`,`country`,`isFromConfig`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StoreMenuDbDto value) {
        // Column id is bound from getStoreId.
        stmt.bindLong(1, value.getStoreId());
        stmt.bindLong(2, value.getMenuTempId());
        stmt.bindLong(3, value.getConceptId());
        stmt.bindLong(4, value.getMenuId());
        bindString(stmt, 5, value.getCurrency());
        bindString(stmt, 6, value.getLanguage());
        stmt.bindLong(7, value.getUpdatedAt());
        bindString(stmt, 8, value.getLangMenuId());
        bindString(stmt, 9, value.getEtag());
        bindString(stmt, 10, value.getLastModified());
        stmt.bindLong(11, value.getPromoId());
        stmt.bindLong(12, value.getSdmId());
        stmt.bindLong(13, value.getSku());
        bindString(stmt, 14, value.getCountry());
        // The boolean is stored as 1 or 0, since SQLite has no boolean type.
        stmt.bindLong(15, value.getIsFromConfig() ? 1 : 0);
        bindString(stmt, 16, value.getVersion());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_store_menu WHERE langMenuId = ?";
      }
    };
  }

  /**
   * Binds SQL NULL for a null string, because bindString on a SQLite statement rejects null.
   */
  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final StoreMenuDbDto storeMenu) {
    // Throws early when called inside a suspending transaction, where Room forbids blocking calls.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // setTransactionSuccessful is reached only if the insert does not throw, so a failure is
    // rolled back by endTransaction.
    try {
      __insertionAdapterOfStoreMenuDbDto.insert(storeMenu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String langMenuId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction and released in finally,
    // so it is handed back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    bindString(_stmt, 1, langMenuId);
    __db.beginTransaction();
    try {
      // Deletes every row with that langMenuId; a null id binds NULL, and since NULL = NULL is not
      // true in SQL, nothing is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
