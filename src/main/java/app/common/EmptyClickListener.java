/*
 * Provides one shared click listener whose onClick does nothing, for views that must have a
 * listener but should ignore taps.
 */
package app.common;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
