/*
 * Debounces typing in the place search field. Every edit cancels the timer pending on the fragment
 * and, for a trimmed query of three or more characters, schedules a new one. Shorter queries hide
 * the no-result popup instead. The timer fires on its own thread, so the lookup is posted back to
 * the main looper. It is skipped if the fragment is no longer added or has no view.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Searches places for what is typed in the delivery map's search field, once typing has paused
 * for SEARCH_DELAY_MS and at least MIN_QUERY_LENGTH characters are there; the clear button shows
 * while there is text.
 */
public final class SearchTextWatcher implements TextWatcher {
    public static final long SEARCH_DELAY_MS = 500L;
    public static final int MIN_QUERY_LENGTH = 3;

    public final LocationFragment fragment;

    public SearchTextWatcher(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim();
        fragment.ivCross.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        // Cancelling first means only the last edit within 500 ms reaches the search: typing "abc"
        // and then "d" quickly searches "abcd" alone.
        if (fragment.searchTimer != null) {
            fragment.searchTimer.cancel();
            fragment.searchTimer = null;
        }
        if (query.length() < MIN_QUERY_LENGTH) {
            fragment.llNoResultPopup.setVisibility(View.GONE);
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        fragment.searchTimer = new Timer();
        fragment.searchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    // This check runs on the main thread after the delay, when the fragment may
                    // already have been detached or lost its view.
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.placesHelper.findPredictions(query);
                    }
                });
            }
        }, SEARCH_DELAY_MS);
    }
}
