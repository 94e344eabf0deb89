/*
 * Reads and writes, per order id, how far the feedback and the rating of that order have gone.
 */
package app.common;

/**
 * Ratings given to orders in t_rating_feedback.
 */
public interface RatingFeedbackDao {
    /**
     * How far the feedback on the order went; null when nothing was given yet.
     */
    FeedbackState getRatingFeedback(String orderId);

    /**
     * Stores the state of its order, as the implementation decides on a clash with an existing
     * row.
     */
    void insert(FeedbackState state);
}
