package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * Stand-in for Material 1.2.1's DropdownMenuEndIconDelegate under its R8 name, with the members the
 * copied touch listener uses: g is dropdownPopupDirty, h() isDropdownPopupActive() and f(...)
 * showHideDropdown(editText).
 */
public class b {

    /** Set when the popup was dismissed by a touch that should not reopen it. */
    public boolean g;

    /** When the popup was last dismissed, in wall-clock ms. */
    public long dropdownPopupActivatedAt = Long.MAX_VALUE;

    /** Whether more than 300 ms have passed since the popup was dismissed. */
    public boolean h() {
        long activeFor = System.currentTimeMillis() - dropdownPopupActivatedAt;
        return activeFor < 0 || activeFor > 300;
    }

    /** Opens the dropdown if it is closed and closes it if it is open, unless g is set. */
    public static void f(b delegate, AutoCompleteTextView editText) {
        if (editText == null) {
            return;
        }
        if (delegate.h()) {
            delegate.g = false;
        }
        if (!delegate.g) {
            // Goes by isPopupShowing and never flips the end icon, where Material toggles its
            // checked end icon and opens or closes by that state.
            if (editText.isPopupShowing()) {
                editText.dismissDropDown();
            } else {
                editText.requestFocus();
                editText.showDropDown();
            }
        } else {
            delegate.g = false;
        }
    }
}
