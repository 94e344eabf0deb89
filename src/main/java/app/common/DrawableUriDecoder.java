/*
 * Resolves an android.resource Uri to a drawable. It picks the context of the package the Uri
 * names, finds the resource id from the path, and wraps the drawable so the caller can use it as a
 * value.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Glide's drawable.ResourceDrawableDecoder: loads the drawable an android.resource Uri names,
 * "android.resource://package/type/name" or "android.resource://package/id".
 */
public final class DrawableUriDecoder {

  public final Context context;

  public DrawableUriDecoder(Context context) {
    // Keeps the application context, so the decoder does not hold on to an activity.
    this.context = context.getApplicationContext();
  }

  /** The drawable for the Uri, or null if the Uri names no drawable. */
  public ValueProvider decode(Uri source) {
    String packageName = source.getAuthority();
    Context targetContext;
    try {
      // The app's own package, or a Uri with no authority, uses this context. Any other package
      // needs a package context, and a package that is not installed gives null.
      targetContext = packageName == null || packageName.equals(context.getPackageName())
          ? context
          : context.createPackageContext(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    int resId = findResourceId(targetContext, source, packageName);
    if (resId == 0) {
      return null;
    }
    Drawable drawable = ContextCompat.getDrawable(targetContext, resId);
    return drawable == null ? null : new DrawableValueProvider(drawable);
  }

  private static int findResourceId(Context context, Uri source, String packageName) {
    List<String> segments = source.getPathSegments();
    if (segments.size() == 2) {
      // Two segments are type then name, for example drawable/icon, looked up in the Uri's
      // package; getIdentifier gives 0 when nothing matches.
      return context.getResources().getIdentifier(segments.get(1), segments.get(0), packageName);
    }
    if (segments.size() == 1) {
      try {
        // A single segment must be a numeric id. Text that is not a number gives 0, which decode
        // treats as no drawable.
        return Integer.parseInt(segments.get(0));
      } catch (NumberFormatException e) {
        return 0;
      }
    }
    return 0;
  }
}
