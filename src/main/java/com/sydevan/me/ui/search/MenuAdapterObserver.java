/*
 * Watches the search results adapter. After every full change, insertion or removal it recomputes
 * whether the list is empty and passes that to the fragment's updateErrorVisibility.
 */
package com.sydevan.me.ui.search;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Follows the search results: with none, the search screen shows its "not found" panel.
 */
public final class MenuAdapterObserver extends RecyclerView.AdapterDataObserver {
    public final SearchItemFragment fragment;

    public MenuAdapterObserver(SearchItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }

    /**
     * rvMenuItem is null once the views are unbound, so changes that arrive after the view is gone
     * are ignored.
     */
    private void update() {
        if (fragment.rvMenuItem != null) {
            // True exactly when the adapter holds no items, as for a query that matched nothing.
            // In-place item changes don't come through here, since they leave the count unchanged.
            fragment.updateErrorVisibility(fragment.menuAdapter.getItemCount() == 0);
        }
    }
}
