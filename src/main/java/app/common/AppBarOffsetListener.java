/*
 * Listener on an AppBarLayout that calls the home fragment's updateBackgroundColor on each offset
 * change, as long as the fragment still has a view.
 */
package app.common;

import com.google.android.material.appbar.AppBarLayout;
import com.sydevan.me.ui.home.HardeesHomeFragment;

/**
 * The second home's header collapsed or expanded: the status bar colour is worked out again.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HardeesHomeFragment fragment;

    public AppBarOffsetListener(HardeesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset events can still arrive after the fragment's view is gone; the update is skipped
        // then.
        if (fragment.getView() != null) {
            fragment.updateBackgroundColor();
        }
    }
}
