package app.common;

/**
 * Ratings given to orders in t_rating_feedback.
 */
public interface RatingFeedbackDao {
}
