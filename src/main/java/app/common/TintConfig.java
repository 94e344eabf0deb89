/*
 * Holds a tint color list and a PorterDuff mode, each paired with its own boolean has-flag.
 */
package app.common;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintConfig {
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;
    public ColorStateList tintList;
    public boolean hasTint;
}
