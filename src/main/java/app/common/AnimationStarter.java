/*
 * Wraps an AnimationDrawable in a Runnable so starting it can be queued as a task; run starts it.
 */
package app.common;

import android.graphics.drawable.AnimationDrawable;

public class AnimationStarter implements Runnable {
    public final AnimationDrawable animation;

    public AnimationStarter(AnimationDrawable animationDrawable) {
        this.animation = animationDrawable;
    }

    @Override
    public void run() {
        animation.start();
    }
}
