/*
 * Holds the insertion adapter for products ordered before. Its query replaces any existing row
 * with the same key, and bind fills the three columns from the entity's fields.
 */
package app.common;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydevan.me.data.db.entity.PrevOrderedProductEntity;

/**
 * Room DAO for t_prev_ordered_products.
 */
public final class PreviousOrderDaoImpl implements PreviousOrderDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<PrevOrderedProductEntity> insertionAdapter;

  public PreviousOrderDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<PrevOrderedProductEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_prev_ordered_products` (`prevOrderProductId`,`id`,`updatedAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrevOrderedProductEntity value) {
        // Binding follows the column list in createQuery (prevOrderProductId, id, updatedAt), with
        // indexes counted from 1.
        stmt.bindLong(1, value.prevOrderProductId);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.updatedAt);
      }
    };
  }
}
