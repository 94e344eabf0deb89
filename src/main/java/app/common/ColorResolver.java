/*
 * Resolves colors and drawables through ContextCompat, so the given context's theme applies. Use a
 * themed context, such as an activity, for themed values.
 */
package app.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Colors and drawables from resources, themed by the given context.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // ContextCompat.getDrawable is nullable, so callers should allow for a null drawable.
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
