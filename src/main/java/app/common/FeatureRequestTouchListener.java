/*
 * Touch listener that calls b(3) on the held panel each time a touch gesture ends.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

public class FeatureRequestTouchListener implements View.OnTouchListener {
    public final com.instabug.featuresrequest.ui.custom.b panel;

    public FeatureRequestTouchListener(com.instabug.featuresrequest.ui.custom.b panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            panel.b(3);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
