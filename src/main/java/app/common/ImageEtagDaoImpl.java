/*
 * Builds, for one Room database, the insert and update statements of the image cache table; both
 * are created once and reused. Inserting a row that conflicts with an existing one replaces that
 * row. Each SearchItemCallback supplies the image name, version tag, last-modified text and
 * refresh time.
 */
package app.common;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO for t_image_etag: the version of each downloaded image and when it was last checked.
 */
public final class ImageEtagDaoImpl implements ImageEtagDao {
  public final RoomDatabase database;

  /**
   * Binds url, code and date through StoreMenuDaoImpl.bindString and refreshTime as a long, in the
   * column order of the INSERT.
   */
  public final EntityInsertionAdapter<SearchItemCallback> insertAdapter;

  /** Sets the check time (1) of the image named (2). */
  public final SharedSQLiteStatement updateStatement;

  public ImageEtagDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SearchItemCallback>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `t_image_etag` (`imageName`,`etag`,`lastModified`,`imageRefreshTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchItemCallback value) {
        StoreMenuDaoImpl.bindString(stmt, 1, value.url);
        StoreMenuDaoImpl.bindString(stmt, 2, value.code);
        StoreMenuDaoImpl.bindString(stmt, 3, value.date);
        stmt.bindLong(4, value.refreshTime);
      }
    };
    // A Room shared statement is compiled once, and callers acquire and release it around each
    // use.
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE t_image_etag SET imageRefreshTime = ? WHERE imageName = ?";
      }
    };
  }
}
