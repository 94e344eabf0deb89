/*
 * Mirrors menu tab choices into MenuFragment: the position is always stored, and when it lies
 * inside the categories list the category id is stored and its name logged.
 */
package app.common;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

/**
 * Follows the menu's tabs: the chosen tab becomes the menu's selected category, and the choice is
 * logged as a click on the category bar.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MenuFragment fragment;

    public TabSelectedListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        fragment.selectedPosition = position;
        // A missing list or an out-of-range position still updates selectedPosition but leaves the
        // selected id unchanged; e.g. position 5 with 3 categories sets only the position.
        if (fragment.categories != null && position >= 0 && position < fragment.categories.size()) {
            fragment.selectedCategoryId = fragment.categories.get(position).category.id;
            if (fragment.menuViewModel != null) {
                fragment.menuViewModel.logNavBarClick(fragment.categories.get(position).category.name);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
