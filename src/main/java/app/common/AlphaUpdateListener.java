/*
 * Forwards each animation frame's value to the held object's c_3 through setAlpha, so the
 * animator's range drives its opacity. The animator must produce Float values, or the cast throws.
 */
package app.common;

import android.animation.ValueAnimator;

public  class AlphaUpdateListener implements  ValueAnimator.AnimatorUpdateListener{
    public final  com.google.android.material.textfield.a layout;

    public AlphaUpdateListener(com.google.android.material.textfield.a delegate) {
        this.layout = delegate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        layout.c_3.setAlpha(((Float)valueAnimator.getAnimatedValue()).floatValue());
    }
}
