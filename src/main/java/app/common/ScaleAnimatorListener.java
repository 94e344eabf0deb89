/*
 * Copies each animation frame's value to both the X and Y scale of the input layout's c_3 view, so
 * it scales evenly.
 */
package app.common;

import android.animation.ValueAnimator;

public class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final com.google.android.material.textfield.a inputLayout;
  public ScaleAnimatorListener(com.google.android.material.textfield.a inputLayout) {
    this.inputLayout = inputLayout;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The animator must produce Float values, or this cast fails.
    float scale = (Float) valueAnimator.getAnimatedValue();
    inputLayout.c_3.setScaleX(scale);
    inputLayout.c_3.setScaleY(scale);
  }
}
