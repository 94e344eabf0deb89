/*
 * Holds only a final reference to the field, set once when the field's showMatches first creates
 * its drop-down.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

/**
 * Click target of an autocomplete pop-up: binder is the field the pop-up belongs to, which
 * applies the clicked row.
 */
public class AutoCompleteController {
    public final KFCAutoCompleteView binder;

    public AutoCompleteController(KFCAutoCompleteView binder) {
        this.binder = binder;
    }
}
