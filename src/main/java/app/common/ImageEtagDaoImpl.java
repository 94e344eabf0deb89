package app.common;

import androidx.room.RoomDatabase;

/**
 * Room DAO for t_image_etag.
 */
public final class ImageEtagDaoImpl implements ImageEtagDao {
  public final RoomDatabase database;

  public ImageEtagDaoImpl(RoomDatabase database) {
    this.database = database;
  }
}
