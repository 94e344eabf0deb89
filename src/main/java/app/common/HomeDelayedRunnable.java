/*
 * Posted to run later, so run first checks that the fragment is still added and has a view;
 * otherwise it does nothing rather than touch a destroyed screen.
 */
package app.common;

import com.sydevan.me.ui.home.HardeesHomeFragment;

/**
 * Run a few seconds after the second home reloaded for another country: the loader goes once
 * the reload is done, in case nothing else took it away.
 */
public final class HomeDelayedRunnable implements Runnable {
    public final HardeesHomeFragment fragment;

    public HomeDelayedRunnable(HardeesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.getView() != null) {
            fragment.dismissLoadingIfDone();
        }
    }
}
