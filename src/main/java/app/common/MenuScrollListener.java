/*
 * Keeps the fragment's selected tab in step with the list while it scrolls. While the fragment's
 * scrollingToTab flag is set, tab selection is left alone, and this listener clears the flag once
 * scrolling settles.
 */
package app.common;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;

public class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final MenuDetailFragment fragment;

    public MenuScrollListener(MenuDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // State 0 is the idle scroll state, so the flag lasts only until movement stops.
        if (newState == 0 && this.fragment.scrollingToTab) {
            this.fragment.scrollingToTab = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
        if (!this.fragment.scrollingToTab) {
            // At the bottom of the list the last tab is selected.
            if (!recyclerView.canScrollVertically(1)) {
                MenuDetailFragment menuDetailFragment = this.fragment;
                MenuDetailFragment.selectTab(menuDetailFragment, menuDetailFragment.tabLayout.getTabCount() - 1);
                return;
            }
            // findFirstVisibleItemPosition gives -1 when no item is visible, and that value is
            // passed on unchanged.
            MenuDetailFragment menuDetailFragment2 = this.fragment;
            // Otherwise the selected tab follows the first visible position.
            MenuDetailFragment.selectTab(menuDetailFragment2, menuDetailFragment2.layoutManager.findFirstVisibleItemPosition());
        }
    }

}
