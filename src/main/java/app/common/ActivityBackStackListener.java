/*
 * On every back stack change of the home activity, it checks which fragment is on top. Either of
 * the two home fragment types is told to restore its own colour, and any other top fragment is
 * left as it is.
 */
package app.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;

/**
 * Follows the home activity's back stack: when a change leaves the home screen on top again, the
 * home screen colours the status bar anew, since the screens opened over it set their own colour.
 */
public final class ActivityBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final HomeActivity activity;

    public ActivityBackStackListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // If getCurrentFragment returns null, both instanceof checks fail and nothing happens.
        Fragment top = activity.getCurrentFragment();
        if (top instanceof HomeFragment) {
            ((HomeFragment) top).updateToolbarColor();
        } else if (top instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment) top).updateBackgroundColor();
        }
    }
}
