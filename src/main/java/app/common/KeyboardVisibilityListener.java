/*
 * On each global layout pass, judges whether the soft keyboard is open by comparing the root view
 * height with the visible window frame, and records the result in the shared KeyboardState. When
 * the keyboard is judged closed and the state is pending and not suppressed, the work passes to
 * KeyboardState.dispatch.
 */
package app.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardState keyboardState;
    public final Activity activity;

    public KeyboardVisibilityListener(KeyboardState keyboardState, Activity activity) {
        this.keyboardState =  keyboardState;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {

        Rect mPreviousRect = new Rect();
        // mPreviousRect receives the part of the window that is still visible.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mPreviousRect);

        final View nonKeyboardView = activity.getWindow().getDecorView().getRootView();
        int height = nonKeyboardView.getHeight();
        // The gap between the root view height and the bottom of the visible frame approximates
        // the keyboard height. For example, a 2000-pixel root with its visible bottom at 1200
        // gives 800, above the 300 threshold, so the keyboard counts as open.
        int heightDiff = height - mPreviousRect.bottom;

        if (heightDiff > height * 0.15) { // if more than 15% of the screen, its probably a keyboard...
            keyboardState.open = true;
        } else {
            keyboardState.open = false;
            if (keyboardState.pending) {
                if (!keyboardState.suppressed) {
                    KeyboardState.dispatch(keyboardState, activity);
                }
            }
        }
    }
}
