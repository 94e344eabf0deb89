/*
 * Animator listener that, when an animation ends, makes its view INVISIBLE, which keeps its layout
 * space. It then resets alpha to 1 so the next show is opaque.
 */
package app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideViewOnEndListener extends AnimatorListenerAdapter {

    public final View view;

    public HideViewOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.INVISIBLE);
        this.view.setAlpha(1.0f);
    }
}
