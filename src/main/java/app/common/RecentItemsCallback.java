/*
 * Turns a tap on a "more" row into a reload, through the refresh listener given at construction.
 */
package app.common;

import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;

/**
 * Tap on a "more" row that reloads a list: listener loads it again.
 */
public class RecentItemsCallback implements MoreRecentItemsViewHolder.Listener {

    /**
     * Told to load the list again.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public final RefreshListener listener;

    public RecentItemsCallback(RefreshListener listener) {
        this.listener = listener;
    }
}
