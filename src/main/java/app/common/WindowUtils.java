/*
 * A static helper that builds new window layout params for a window to apply.
 */
package app.common;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window attributes to edit before handing them back with Window.setAttributes.
 */
public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * A copy of the window's current attributes, with the given gravity.
     */
    public static WindowManager.LayoutParams createParams(int gravity, Window window) {
        // A fresh object is filled by copyFrom, so setting gravity does not touch the window's
        // attributes until the caller passes the copy to setAttributes.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        params.gravity = gravity;
        return params;
    }
}
