/*
 * Holds two animations, one played on entering and one on exiting.
 */
package app.common;

import android.view.animation.Animation;

public class AnimationPair {
    public Animation enterAnimation;

    public Animation exitAnimation;

}
