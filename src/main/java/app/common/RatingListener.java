/*
 * Rating-bar listener shared by three screens. The constructor used sets type (0 feedback, 1 track
 * order status, 2 order status), and target is cast back to that screen. On the feedback screen
 * the rating is stored as an int and the submit state is refreshed. On both order screens, low
 * ratings go to the host callback along with the order. Higher ratings are submitted at once while
 * loading is shown, and the result is observed.
 */
package app.common;

import android.widget.RatingBar;

import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

public final class RatingListener implements RatingBar.OnRatingBarChangeListener {
    public final int type;
    public final Object target;

    public RatingListener(FeedbackFragment feedbackFragment) {
        this.type = 0;
        this.target = feedbackFragment;
    }

    public RatingListener(TrackOrderStatusFragment trackOrderStatusFragment) {
        this.type = 1;
        this.target = trackOrderStatusFragment;
    }

    public RatingListener(OrderStatusFragment orderStatusFragment) {
        this.type = 2;
        this.target = orderStatusFragment;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        int i = this.type;
        if (i == 0) {
            FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
            // The cast truncates, so 3.5 stars are stored as 3.
            feedbackFragment.setRating((int) f);
            feedbackFragment.updateSubmitState();
        } else if (i == 1) {
            TrackOrderStatusFragment trackOrderStatusFragment = (TrackOrderStatusFragment) this.target;
            // A rating of 3 or less opens the feedback screen with the raw float. Higher ratings are
            // submitted at once with null extra fields.
            if (f <= 3.0f) {
                trackOrderStatusFragment.listener.onRatingSubmitted(f, trackOrderStatusFragment.orderInfo);
            } else {
                trackOrderStatusFragment.showLoading();
                // The value sent is read back from the rating bar and truncated, so 4.5 stars are
                // submitted as 4.
                trackOrderStatusFragment.feedbackViewModel.submit((int) trackOrderStatusFragment.ratingBar.getRating(), null, null, trackOrderStatusFragment.orderInfo).observe(trackOrderStatusFragment, new SwitchObserver(trackOrderStatusFragment));
            }
        } else {
            OrderStatusFragment orderStatusFragment = (OrderStatusFragment) this.target;
            // Same split at 3.0 as on the track-order screen. Here the submit result is observed
            // with the view lifecycle owner rather than the fragment itself.
            if (f <= 3.0f) {
                orderStatusFragment.host.onRatingSubmitted(f, orderStatusFragment.order);
            } else {
                orderStatusFragment.showLoading();
                orderStatusFragment.feedbackViewModel.submit((int) orderStatusFragment.ratingBar.getRating(), null, null, orderStatusFragment.order).observe(orderStatusFragment.getViewLifecycleOwner(), new LiveDataObserver(orderStatusFragment));
            }
        }
    }
}
