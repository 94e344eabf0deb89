/*
 * Touch handler for a disabled order-mode tab that shows an error message when a tap ends.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevan.me.R;

/**
 * Set on the tab of an order mode that is shown but not offered: the tab keeps every touch, so it
 * is never selected, and a tap says the mode is not available.
 */
public final class DisabledTabTouchListener implements View.OnTouchListener {
    public final Fragment fragment;

    public DisabledTabTouchListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the lift of a finger shows the message, so one tap shows it once. A fragment that
        // is not a BaseFragment, or is detached, gets no message but still loses the touch.
        if (event.getAction() == MotionEvent.ACTION_UP && fragment instanceof BaseFragment && fragment.getContext() != null) {
            ((BaseFragment) fragment).showError(fragment.getString(R.string.order_mode_not_available));
        }
        return true;
    }
}
