/*
 * Stores and checks pickup location rows through Room. insert binds its four values into one
 * shared compiled statement and runs it inside a Room transaction. hasCountry runs a plain query
 * and only asks whether any row came back.
 */
package app.common;

import android.database.Cursor;

import androidx.room.RoomDatabase;

/**
 * Room DAO for t_pick_up_location.
 */
public final class PickUpLocationDaoImpl implements PickUpLocationDao {
  public final RoomDatabase database;

  /**
   * One compiled statement is reused across calls, so every acquire in insert must be paired with
   * a release, which the finally block guarantees even when the insert throws.
   */
  public final SharedSqlStatement insertStatement;

  public PickUpLocationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertStatement = new SharedSqlStatement(database) {
      @Override
      public String createQuery() {
        // one row per country (its key); id is not read
        return "INSERT OR REPLACE INTO `t_pick_up_location` (`id`,`etag`,`lastModified`,`pickupLocations`,`country`) VALUES (0,?,?,?,?)";
      }
    };
  }

  @Override
  public void insert(String country, String etag, String lastModified, String pickupLocations) {
    database.assertNotSuspendingTransaction();
    final SqlStatement _stmt = insertStatement.acquire();
    // The order matches the placeholders of the query: etag, lastModified, pickupLocations,
    // country. Index i binds parameter i + 1 because SQLite parameters count from 1, and a null
    // value is bound as SQL NULL.
    String[] values = {etag, lastModified, pickupLocations, country};
    for (int i = 0; i < values.length; i++) {
      if (values[i] == null) {
        _stmt.delegate.bindNull(i + 1);
      } else {
        _stmt.delegate.bindString(i + 1, values[i]);
      }
    }
    // through Room's transaction, so that the readers of the table are told of the change
    database.beginTransaction();
    try {
      _stmt.delegate.executeInsert();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is released only after the transaction has ended, so the next caller never
      // gets it while it is still executing.
      insertStatement.release(_stmt);
    }
  }

  @Override
  public boolean hasCountry(String country) {
    try (Cursor cursor = database.query("SELECT 1 FROM t_pick_up_location WHERE country=?", new Object[]{country})) {
      // moveToFirst is false on an empty cursor, so a country without a row gives false;
      // try-with-resources closes the cursor on both paths.
      return cursor.moveToFirst();
    }
  }
}
