/*
 * On every chronometer tick, checks whether the elapsed-realtime clock has reached the
 * chronometer's base, then stops it and hides the fragment's timer frame.
 */
package app.common;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;

/**
 * Ends the countdown of a limited offer on the product detail: once it reaches zero the timer
 * stops and is hidden.
 */
public final class TimerTickListener implements Chronometer.OnChronometerTickListener {
    public final MenuDetailFragment fragment;

    public TimerTickListener(MenuDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The base serves as the end time: once elapsedRealtime is at or past it, the countdown is
        // over. A null timer frame is skipped, though the chronometer still stops.
        if (SystemClock.elapsedRealtime() >= chronometer.getBase()) {
            chronometer.stop();
            if (fragment.flTimer != null) {
                fragment.flTimer.setVisibility(View.GONE);
            }
        }
    }
}
