/*
 * Pairs a reusable Path with a progress value that starts at zero.
 */
package app.common;

import android.graphics.Path;

public class PathState {

    public Path path;
    public float progress;


    public PathState() {

        this.path = new Path();

    }
}
