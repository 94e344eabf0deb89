/*
 * A chronometer tick listener that turns the time left until the chronometer's base into a
 * countdown on the holder's timer text. When the time runs out it stops the chronometer, switches
 * the row to the country's expired text and calls the holder's listener.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.sydevan.me.R;

import java.util.Locale;

import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.ResourceProvider;

/**
 * Writes a cart line's limited-offer countdown ("ends in 1h 5m 3s") on each tick; at zero the
 * timer stops, the line shows the offer's expired text and the list is told.
 */
public final class TimerTickHandler implements Chronometer.OnChronometerTickListener {
    public final HardeesCommonCartViewHolder holder;

    public TimerTickHandler(HardeesCommonCartViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // The base holds the end time on the elapsed-realtime clock, so this is the number of
        // milliseconds left.
        long remaining = chronometer.getBase() - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            // Stopping the chronometer and removing this listener keeps the expiry steps from
            // running again on later ticks.
            chronometer.stop();
            chronometer.setOnChronometerTickListener(null);
            holder.flTimer.setVisibility(View.GONE);
            holder.tvText.setText(AppUtils.findCountryByName(AppPrefs.getInstance().getCountryKey()).getLtoDealExpired());
            holder.tvText.setVisibility(View.VISIBLE);
            holder.llTvText.setVisibility(View.VISIBLE);
            holder.listener.onLtoExpired();
            return;
        }
        // Example: 3,903,500 ms left gives 3903 s, shown as 1 hour (3903/3600), 5 minutes (303/60)
        // and 3 seconds.
        long seconds = remaining / 1000;
        ResourceProvider resources = ResourceProvider.getInstance();
        // The English locale keeps the digits the same whatever the app language.
        holder.tvTimerText.setText(String.format(Locale.ENGLISH, "%s %d%s %d%s %d%s",
                resources.getString(R.string.ends_in),
                seconds / 3600, resources.getString(R.string.hour),
                (seconds % 3600) / 60, resources.getString(R.string.minute),
                seconds % 60, resources.getString(R.string.second)));
    }
}
