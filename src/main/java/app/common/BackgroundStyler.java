/*
 * Resolves the drawable through ColorResolver with the view's own context, then sets it as the
 * background.
 */
package app.common;

import android.view.View;

/**
 * Sets a view's background from a drawable resource.
 */
public final class BackgroundStyler {
    private BackgroundStyler() {
    }

    public static void setBackground(int drawableRes, View view) {
        view.setBackground(ColorResolver.getDrawable(view.getContext(), drawableRes));
    }
}
