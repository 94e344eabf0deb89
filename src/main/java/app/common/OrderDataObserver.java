/*
 * One observer class serves both feedback streams of the order status screen. The kind picks how
 * the untyped value is cast and applied to the fragment. Kind 0 reacts once to each new answer to
 * the feedback form. Kind 1 restores the rating and feedback the user already gave.
 */
package app.common;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

/**
 * Observers of the order status screen's feedback: kind 0 the answer to the feedback form (an
 * {@code Event<Result>}), kind 1 the feedback already given on the order (a {@link FeedbackState},
 * null when none).
 */
public final class OrderDataObserver implements Observer<Object> {
    public final OrderStatusFragment fragment;
    public final int kind;

    public OrderDataObserver(OrderStatusFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Every kind other than 0 takes the FeedbackState branch.
        if (kind == 0) {
            Event<Result> event = (Event<Result>) value;
            // An event that was already handled is skipped, so a re-delivered answer does not
            // repeat the thanks or the error.
            if (event == null || event.isAlreadyHandled()) {
                return;
            }
            // Loading is hidden for every fresh answer. A failure with no failure response shows
            // nothing more.
            fragment.hideLoading();
            Result result = event.getData();
            if (result.isSuccessful()) {
                fragment.updateFeedbackState(true, false);
                fragment.showFeedbackThanks();
            } else if (result.getFailureResponse() != null) {
                fragment.showError(result.getFailureResponse().getMessage());
            }
        } else {
            FeedbackState state = (FeedbackState) value;
            if (state == null) {
                return;
            }
            // Kept on the fragment before the views change, so later steps start from the restored
            // state.
            fragment.feedbackState = state;
            // The done flags are ints, and only exactly 1 counts as done.
            if (state.ratingDone == 1) {
                fragment.hideRatingContainer();
            }
            if (state.feedbackDone == 1) {
                fragment.showFeedbackThanks();
            }
        }
    }
}
