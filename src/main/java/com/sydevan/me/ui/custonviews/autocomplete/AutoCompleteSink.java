/*
 * Routes a chosen item back into the field it was built for, passing the field's current editable
 * text so applySelection can replace it in place.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import app.common.FilterCallback;

/**
 * Receives the item chosen in an autocomplete pop-up and applies it to its view.
 */
public class AutoCompleteSink implements FilterCallback {
    public final KFCAutoCompleteView view;

    public AutoCompleteSink(KFCAutoCompleteView view) {
        this.view = view;
    }

    @Override
    public void onSelection(Object item) {
        view.applySelection(view.editText.getText(), item);
    }
}
