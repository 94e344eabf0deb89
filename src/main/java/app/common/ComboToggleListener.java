/*
 * Switches the menu page between single products and combos when the toggle changes. It records
 * the choice first, then swaps the adapter's items and list once both product lists are loaded.
 */
package app.common;

import android.widget.CompoundButton;

import com.sydevan.me.ui.home.menu.menu.MenuListFragment;

/**
 * The combo toggle of a menu page: checked shows the single sandwiches, unchecked the combos.
 */
public final class ComboToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MenuListFragment fragment;

    public ComboToggleListener(MenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is stored before the null check, so a list that loads later can still read
        // it.
        fragment.showBundles = !isChecked;
        // If either list has not loaded yet, the displayed list stays as it is.
        if (fragment.simpleProducts == null || fragment.bundleProducts == null) {
            return;
        }
        // Checked shows simpleProducts and unchecked shows bundleProducts. The adapter and
        // updateList get the same list.
        fragment.adapter.setItems(isChecked ? fragment.simpleProducts : fragment.bundleProducts);
        fragment.updateList(isChecked ? fragment.simpleProducts : fragment.bundleProducts);
    }
}
