/*
 * On each animation frame, applies the animator's current int value as the activity window's
 * status bar color, then sets or clears one system UI visibility bit on the decor view according
 * to lightStatusBar.
 */
package app.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import java.util.Objects;

public final class StatusBarColorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseActivity activity;


    public final boolean lightStatusBar;

    /**
     * Constructor for StatusBarColorListener
     *
     * @param activity       Activity
     * @param lightStatusBar set value as true if want to make status bar icon as Dark
     *                       otherwise false
     */
    public StatusBarColorListener(BaseActivity activity, boolean lightStatusBar) {
        this.activity = activity;

        this.lightStatusBar = lightStatusBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Activity s = activity;

        boolean lightStatusBar = this.lightStatusBar;
        Objects.requireNonNull(s);

        // The animator must produce Integer values, for example from ValueAnimator.ofArgb; any
        // other value type throws ClassCastException here.
        int i = (int) animation.getAnimatedValue();
        s.getWindow().setStatusBarColor(i);
        if (lightStatusBar) {
            View view = s.getWindow().getDecorView();
            // OR-ing keeps all other visibility flags; -8193 is the bitwise complement of 8192, so
            // the AND in the other branch clears only that same bit.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | 8192);
        } else {
            View view = s.getWindow().getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() & -8193);
        }
    }
}
