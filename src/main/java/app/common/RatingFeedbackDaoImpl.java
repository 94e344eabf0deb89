package app.common;

import androidx.room.RoomDatabase;

/**
 * Room DAO for t_rating_feedback.
 */
public final class RatingFeedbackDaoImpl implements RatingFeedbackDao {
  public final RoomDatabase database;

  public RatingFeedbackDaoImpl(RoomDatabase database) {
    this.database = database;
  }
}
