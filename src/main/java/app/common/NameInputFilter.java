/*
 * A stateless, shared InputFilter. Each edit copies only the letter and space characters of the
 * inserted range and notes whether anything was dropped.
 */
package app.common;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters and spaces into a name field: digits, symbols and emoji typed or pasted are
 * dropped, the rest of the input is kept.
 */
public final class NameInputFilter implements InputFilter {
    public static final NameInputFilter INSTANCE = new NameInputFilter();

    private NameInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The capacity is the inserted length, which is the most that can be kept.
        StringBuilder kept = new StringBuilder(end - start);
        boolean changed = false;
        // Pasting "Ann2" keeps "Ann" and sets changed, so "Ann" replaces the inserted text. The
        // plain builder carries none of the source's spans.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Characters are checked one UTF-16 unit at a time. Both halves of a surrogate pair
            // fail isLetter, so emoji and letters outside the basic plane are dropped alike.
            if (Character.isLetter(c) || Character.isSpaceChar(c)) {
                kept.append(c);
            } else {
                changed = true;
            }
        }
        // null keeps the source as typed.
        return changed ? kept : null;
    }
}
