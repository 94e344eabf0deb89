/*
 * Wraps a base context with the given theme through ContextThemeWrapper and also keeps that theme
 * id in a public final field.
 */
package app.common;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** A context themed with one overlay theme, remembered in themeResId (see ThemeOverlayHelper). */
public final class ThemeWrapper extends ContextThemeWrapper {

  public final int themeResId;

  public ThemeWrapper(Context base, int themeResId) {
    super(base, themeResId);
    this.themeResId = themeResId;
  }
}
