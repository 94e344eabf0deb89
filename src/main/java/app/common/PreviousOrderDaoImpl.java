package app.common;

import androidx.room.RoomDatabase;

/**
 * Room DAO for t_prev_ordered_products.
 */
public final class PreviousOrderDaoImpl implements PreviousOrderDao {
  public final RoomDatabase database;

  public PreviousOrderDaoImpl(RoomDatabase database) {
    this.database = database;
  }
}
