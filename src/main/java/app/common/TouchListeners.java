/*
 * One shared, stateless instance whose onTouch returns true, marking every event it receives as
 * consumed.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that consumes every touch, set on a screen's root view to block input while
 * the screen is busy.
 */
public final class TouchListeners implements View.OnTouchListener {
    public static final TouchListeners INSTANCE = new TouchListeners();

    private TouchListeners() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
