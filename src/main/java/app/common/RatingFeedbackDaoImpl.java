/*
 * Implements the rating feedback DAO on a Room database: one read that maps a single row to a
 * FeedbackState, and one insert run inside its own transaction through an insertion adapter. The
 * adapter binds id, feedback and rating in that order, matching the column list of its INSERT, and
 * the read looks each column up by name, so both follow the same three columns.
 */
package app.common;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for t_rating_feedback: id is the order, feedback and rating are 1 once given.
 */
public final class RatingFeedbackDaoImpl implements RatingFeedbackDao {
  public final RoomDatabase database;

  /**
   * Built once per DAO and reused for every insert.
   */
  public final EntityInsertionAdapter<FeedbackState> insertAdapter;

  public RatingFeedbackDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<FeedbackState>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique key be overwritten rather than failing
        // the insert.
        return "INSERT OR REPLACE INTO `t_rating_feedback` (`id`,`feedback`,`rating`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackState value) {
        // Placeholders are 1-based and follow the column order of the INSERT: id, then feedback,
        // then rating.
        StoreMenuDaoImpl.bindString(stmt, 1, value.orderId);
        stmt.bindLong(2, value.feedbackDone);
        stmt.bindLong(3, value.ratingDone);
      }
    };
  }

  @Override
  public FeedbackState getRatingFeedback(String orderId) {
    // The 1 is the number of arguments the query has; the pooled statement is handed back in the
    // finally block.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM t_rating_feedback WHERE id = ?", 1);
    // A null id is bound as SQL NULL, and "id = NULL" is never true, so a null orderId always
    // yields null.
    if (orderId == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, orderId);
    }
    // Room's check made before running a blocking query on the calling thread.
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // Only the first row is read; no row means no feedback was stored yet.
      if (!cursor.moveToFirst()) {
        return null;
      }
      FeedbackState state = new FeedbackState();
      state.orderId = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id"));
      state.feedbackDone = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "feedback"));
      state.ratingDone = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "rating"));
      return state;
    } finally {
      // Closing the cursor and releasing the statement run on every path, including the early null
      // return and a failing column lookup.
      cursor.close();
      statement.release();
    }
  }

  @Override
  public void insert(FeedbackState state) {
    database.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    database.beginTransaction();
    try {
      insertAdapter.insert(state);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
