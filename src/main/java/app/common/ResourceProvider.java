/*
 * Reads strings, drawables, colours and fonts through the app's context. The single instance holds
 * no state and every call goes through the context fetched at that moment.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sydevan.me.App;

/**
 * Strings, drawables, colours and fonts from the app's resources, for code that has no context of
 * its own. It reads through the application context each time, so it follows the app's current
 * configuration.
 */
public final class ResourceProvider {
    private static ResourceProvider instance;

    private ResourceProvider() {
    }

    /**
     * Synchronized lazy creation; since the instance holds nothing, any copy would answer the
     * same.
     */
    public static synchronized ResourceProvider getInstance() {
        if (instance == null) {
            instance = new ResourceProvider();
        }
        return instance;
    }

    public String getString(int resId) {
        return context().getString(resId);
    }

    public Drawable getDrawable(int resId) {
        // ContextCompat handles the platform differences in loading drawables and colours.
        return ContextCompat.getDrawable(context(), resId);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public Typeface getFont(int resId) {
        return ResourcesCompat.getFont(context(), resId);
    }

    private static Context context() {
        // App.context must be set before any getter is called, or the call fails on a null
        // context.
        return App.context;
    }
}
