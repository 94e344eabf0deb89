package app.common;

import androidx.room.RoomDatabase;

/**
 * Room DAO for t_pick_up_location.
 */
public final class PickUpLocationDaoImpl implements PickUpLocationDao {
  public final RoomDatabase database;

  public PickUpLocationDaoImpl(RoomDatabase database) {
    this.database = database;
  }
}
