/*
 * Reads and writes a view property through the framework on releases that have it, and through a
 * typed view tag on older ones, so callers use get and set the same way on every release.
 * Subclasses supply the framework calls, and the tag path is shared.
 */
package app.common;

import android.os.Build;
import android.view.View;

/** The accessibility-property part of AndroidX's ViewCompat. */
public final class ViewAccessibilityCompat {

  private ViewAccessibilityCompat() {}

  /**
   * ViewCompat.AccessibilityViewProperty: a view property the framework has from
   * frameworkMinimumSdk on; on older releases it is kept in a view tag.
   */
  public abstract static class AccessibilityProperty {
    public final int tagKey;
    public final Class<?> type;
    public final int frameworkMinimumSdk;

    public AccessibilityProperty(int tagKey, Class<?> type, int frameworkMinimumSdk) {
      this.tagKey = tagKey;
      this.type = type;
      this.frameworkMinimumSdk = frameworkMinimumSdk;
    }

    /** The framework's value (only called from frameworkMinimumSdk on). */
    public abstract Object getValue(View view);

    /** Sets the framework's value (only called from frameworkMinimumSdk on). */
    public abstract void setValue(View view, Object value);

    public Object get(View view) {
      if (Build.VERSION.SDK_INT >= frameworkMinimumSdk) {
        return getValue(view);
      }
      Object value = view.getTag(tagKey);
      // A tag of another type, or no tag, reads as null. For example, a String tag on a Boolean
      // property gives null.
      return type.isInstance(value) ? value : null;
    }

    public void set(View view, Object value) {
      if (Build.VERSION.SDK_INT >= frameworkMinimumSdk) {
        setValue(view, value);
      } else if (shouldUpdate(get(view), value)) {
        view.setTag(tagKey, value);
      }
    }

    /** Whether newValue differs from oldValue. */
    public boolean shouldUpdate(Object oldValue, Object newValue) {
      return oldValue == null ? newValue != null : !oldValue.equals(newValue);
    }

    /** Equality where null counts as false. */
    public boolean valuesEqual(Boolean a, Boolean b) {
      // For example, valuesEqual(null, false) is true and valuesEqual(null, true) is false.
      boolean aBoolean = a != null && a;
      boolean bBoolean = b != null && b;
      return aBoolean == bBoolean;
    }
  }
}
