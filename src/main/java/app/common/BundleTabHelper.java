/*
 * Smooth scroller for MenuDetailFragment's list that holds the fragment so it can reset the
 * fragment's scrollingToTab flag when a run ends.
 */
package app.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;

/**
 * Scrolls the product detail's list so that the step of the chosen tab comes to the top; when it
 * stops, the list's scrolling selects tabs again.
 */
public final class BundleTabHelper extends LinearSmoothScroller {
    public final MenuDetailFragment fragment;

    public BundleTabHelper(MenuDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START lines the target row's top up with the list's top rather than scrolling it
        // just into view.
        return SNAP_TO_START;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared after the scroller's own stop work, so tab selection from scrolling resumes only
        // once this run is over.
        fragment.scrollingToTab = false;
    }
}
