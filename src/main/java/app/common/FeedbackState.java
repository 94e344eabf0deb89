/*
 * Plain mutable holder for one orderId; the two flags are ints, not booleans.
 */
package app.common;

/**
 * How far the user got with the feedback on an order: 1 in ratingDone once it is rated, 1 in
 * feedbackDone once feedback was given.
 */
public class FeedbackState {
    public String orderId;
    public int ratingDone;
    public int feedbackDone;
}
