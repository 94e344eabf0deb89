/*
 * Order history screen that requires its host to be a track-order listener and builds its
 * presenter with that host. The host is stored in onAttach, and the fragment lifecycle runs
 * onAttach before onCreate, so the host is already set when the presenter is created.
 * setEmptyState switches between the order list and an empty container and retitles the toolbar to
 * match.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;

public class OrderHistoryHostFragment extends OrderHistoryFragment {
    public TrackOrderFragment.TrackOrderListener host;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TrackOrderFragment.TrackOrderListener) {
            this.host = (TrackOrderFragment.TrackOrderListener) context;
        } else {
            // Any other host is rejected at attach time with an exception.
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TrackOrderHistoryPresenter(this,host);
    }

    @Override
    public void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            tvToolbarTitle.setText(getString(R.string.order_history_empty));
        } else {
            tvToolbarTitle.setText(getString(R.string.order_history));
        }
        rvOrderList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
