/*
 * Inflates a layout with an inflater from the parent's context, into root, attaching only when
 * attachToRoot is true.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutInflaterUtil {
    public static View inflate2(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
