/*
 * Resolves the color resource through ColorResolver with the view's context and applies it as the
 * view's text color.
 */
package app.common;

import android.widget.TextView;

/**
 * Sets a text view's text color from a color resource.
 */
public final class TextColorStyler {
    private TextColorStyler() {
    }

    public static void setTextColor(int colorRes, TextView view) {
        view.setTextColor(ColorResolver.getColor(view.getContext(), colorRes));
    }
}
