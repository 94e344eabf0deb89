/*
 * Listens to an animator on a transient bottom bar and calls the bar's e once the animation ends;
 * other events stay no-ops from AnimatorListenerAdapter.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class SnackbarAnimListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;

    public SnackbarAnimListener(BaseTransientBottomBar target) {
        this.snackbar = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.snackbar.e();
    }
}
