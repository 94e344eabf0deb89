/*
 * One scroll listener for either home: the constructor used decides which fragment it drives, and
 * the other field stays null.
 */
package app.common;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Scrolling a home list collapses or expands the header, so the status bar colour is worked out
 * again as it moves.
 */
public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;

    public HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
        this.hardees = null;
    }

    public HomeScrollListener(HardeesHomeFragment hardees) {
        this.fragment = null;
        this.hardees = hardees;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The second home is checked first; each branch changes colour only while its fragment has
        // a view, so nothing touches views after the view is destroyed.
        if (hardees != null) {
            if (hardees.getView() != null) {
                hardees.updateBackgroundColor();
            }
        } else if (fragment.getView() != null) {
            fragment.updateToolbarColor();
        }
    }
}
