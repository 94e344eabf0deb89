/*
 * Sets a view's text from a string resource through the shared resource provider.
 */
package app.common;

import android.widget.TextView;

/**
 * Sets a text view's text from a string resource, in the app's current language.
 */
public final class ResourceTextSetter {
    private ResourceTextSetter() {
    }

    public static void setText(int stringRes, TextView view) {
        view.setText(ResourceProvider.getInstance().getString(stringRes));
    }
}
