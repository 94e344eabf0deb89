package app.common;

import android.view.View;

/** No-op implementation of ViewListener, for convenience */
public class EmptyViewListener implements ViewListener {
    /**
     * Subclasses override only the callbacks they need, and the rest stay no-ops.
     */
    @Override
    public void onAttached(final View view) {}

    @Override
    public void onDetached(final View view) {}
}
