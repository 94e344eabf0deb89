/*
 * Room's implementation of CategoryMenuDao. The constructor prepares two statements against one
 * database: an insertion adapter that upserts CategoryDbDto rows, and a shared delete statement
 * keyed on langMenuId. Each public method runs its statement inside its own transaction. String
 * columns are bound through the bindString helper of StoreMenuDaoImpl, and numeric columns are
 * bound directly with bindLong.
 */
package app.common;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.List;

/**
 * Room DAO for t_category_menu.
 */
public final class CategoryMenuDaoImpl implements CategoryMenuDao {
  /**
   * Every statement and transaction of this DAO runs on this database.
   */
  public final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert call.
   */
  public final EntityInsertionAdapter<CategoryDbDto> __insertionAdapterOfCategoryDbDto;

  /**
   * A single compiled statement that is acquired and released around each delete.
   */
  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public CategoryMenuDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryDbDto = new EntityInsertionAdapter<CategoryDbDto>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique column replaces the stored row
        // instead of failing the insert. The 13 placeholders are bound in this column order by
        // bind below.
        return "INSERT OR REPLACE INTO `t_category_menu` (`langMenuId`,`langMenuIdCatId`,`categoryTableMenuId`,`id`,`position`,`name`,`menuId`,`language`,`country`,`isHidden`,`isToggle`,`categoryCode`,`menuTempId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryDbDto value) {
        // Placeholder indexes are 1-based and must match the column order in createQuery. Binding
        // a value to the wrong index would store it in the wrong column.
        StoreMenuDaoImpl.bindString(stmt, 1, value.langMenuId);
        StoreMenuDaoImpl.bindString(stmt, 2, value.langMenuIdCatId);
        stmt.bindLong(3, value.categoryTableMenuId);
        stmt.bindLong(4, value.id);
        stmt.bindLong(5, value.position);
        StoreMenuDaoImpl.bindString(stmt, 6, value.name);
        stmt.bindLong(7, value.menuId);
        StoreMenuDaoImpl.bindString(stmt, 8, value.language);
        StoreMenuDaoImpl.bindString(stmt, 9, value.country);
        // isHidden is bound as a string, while isToggle, the other flag, is bound as a long.
        StoreMenuDaoImpl.bindString(stmt, 10, value.isHidden);
        stmt.bindLong(11, value.isToggle);
        StoreMenuDaoImpl.bindString(stmt, 12, value.categoryCode);
        stmt.bindLong(13, value.menuTempId);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM t_category_menu WHERE langMenuId = ?";
      }
    };
  }

  @Override
  public void insert(final List<CategoryDbDto> categories) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows of the list go in one transaction, so a failure part way leaves none of them
    // written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryDbDto.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String langMenuId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and then bound before the transaction starts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    StoreMenuDaoImpl.bindString(_stmt, 1, langMenuId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, on both success and failure, so
      // the next delete can reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
