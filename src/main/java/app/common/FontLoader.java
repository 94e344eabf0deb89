/*
 * Thin wrapper over ResourcesCompat.getFont, which loads the font on the calling thread before
 * returning.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads a font resource (R.font) as a Typeface.
 */
public final class FontLoader {
    private FontLoader() {
    }

    /**
     * Null when the font cannot be loaded.
     */
    public static Typeface load(Context context, int fontRes) {
        return ResourcesCompat.getFont(context, fontRes);
    }
}
