/*
 * Touch handler for a LocationFragment whose behaviour is chosen by mode: 0 moves focus to the
 * search and lets the touch go on, while any other mode consumes every touch and, when the finger
 * lifts, shows the order-mode-not-available error.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

public final class LocationTouchListener implements View.OnTouchListener {
    public final int mode;
    public final LocationFragment fragment;

    public LocationTouchListener(LocationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0:
                LocationFragment fragmentMap = fragment;
                fragmentMap.focusSearch();
                return false;

            default:
                LocationFragment locationFragment = fragment;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The error shows at most once per 300 ms of event time, e.g. lifts at 1000
                    // and 1200 show one message, and a lift at 1400 shows another.
                    if (event.getEventTime() - locationFragment.lastChangeTime > 300) {
                        locationFragment.showError(ResourceProvider.getInstance().getString(R.string.order_mode_not_available));
                        locationFragment.lastChangeTime = event.getEventTime();
                    }
                }
                return true;
        }
    }
}
