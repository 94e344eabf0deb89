/*
 * Wraps a context in a ThemeWrapper carrying the materialThemeOverlay resolved from a view's
 * attributes and default style, then reapplies any android:theme or app:theme on top. Contexts
 * without an overlay, or already wrapped with the same overlay, come back unchanged.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

public class ThemeOverlayHelper {

  public static final int[] THEME_ATTRS = {
    android.R.attr.theme,
    R.attr.theme
  };

  public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

  public static Context wrapWithOverlay(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    // A value of 0 means no overlay attribute was resolved.
    int themeId = a.getResourceId(0, 0);
    a.recycle();

    // Checking the existing wrapper's theme id avoids stacking the same overlay twice when views
    // nest.
    boolean alreadyOverlay =
        context instanceof ThemeWrapper && ((ThemeWrapper) context).themeResId == themeId;
    boolean shouldOverlay = (themeId != 0) && !alreadyOverlay;

    if (shouldOverlay) {
      ThemeWrapper wrappedContext = new ThemeWrapper(context, themeId);

      int theme;
      a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
      int baseTheme = a.getResourceId(0, 0); // android:theme
      int appTheme = a.getResourceId(1, 0); // app:theme
      a.recycle();

      // Fall back to app:theme when android:theme is not set
      theme = (baseTheme != 0) ? baseTheme : appTheme;

      if (theme != 0) {
        // force=true lets the view's own theme override overlay values. For example, overlay X
        // with app:theme Y applies X first and then Y.
        wrappedContext.getTheme().applyStyle(theme, /* force= */ true);
      }

      return wrappedContext;
    } else {
      return context;
    }
  }
}
