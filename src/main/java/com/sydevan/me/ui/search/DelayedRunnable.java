/*
 * Runs deferred search-screen work. For SHOW_KEYBOARD it focuses the fragment's search field and
 * asks the input method to show the keyboard; any other kind does nothing.
 */
package com.sydevan.me.ui.search;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Work the search screen posts to run a little later.
 */
public final class DelayedRunnable implements Runnable {
    /**
     * Puts the cursor in the search field and opens the keyboard.
     */
    public static final int SHOW_KEYBOARD = 1;

    public final SearchItemFragment fragment;
    /**
     * Only SHOW_KEYBOARD has an effect; any other value makes run return at once.
     */
    public final int kind;

    public DelayedRunnable(SearchItemFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The run may come after the views are unbound (etSearch is null) or after the fragment is
        // detached (no context); in both cases it just skips.
        if (kind != SHOW_KEYBOARD || fragment.etSearch == null || fragment.getContext() == null) {
            return;
        }
        // The field takes focus before the keyboard is requested, because showSoftInput targets
        // the focused view.
        fragment.etSearch.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            // SHOW_IMPLICIT is a request that the system may decline.
            keyboard.showSoftInput(fragment.etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
