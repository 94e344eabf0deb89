/*
 * Keeps the search fragment's searchQuery in step with the search field and refreshes the search
 * icon after every edit; only afterTextChanged does any work.
 */
package com.sydevan.me.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text becomes the search screen's query.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchItemFragment fragment;

    public SearchTextWatcher(SearchItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every edit, including clearing the field, which leaves searchQuery as the empty
        // string rather than null.
        fragment.searchQuery = s.toString();
        // The query is stored first, so updateSearchIcon and anything reading searchQuery see the
        // same text.
        fragment.updateSearchIcon(fragment.searchQuery);
    }
}
