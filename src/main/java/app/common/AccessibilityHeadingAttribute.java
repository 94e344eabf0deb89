/*
 * Bridges a view's accessibility-heading flag into the generic property mechanism of the enclosing
 * compat class: the flag is read and written as a Boolean, and an update is requested only when
 * old and new values differ.
 */
package app.common;

import android.view.View;

public class AccessibilityHeadingAttribute extends ViewAccessibilityCompat.AccessibilityProperty {
    public AccessibilityHeadingAttribute(int tag, Class booleanClass, int onApplyFrameworkId) {
        super(tag, booleanClass, onApplyFrameworkId);
    }

    @Override
    public Object getValue(View view) {
        return view.isAccessibilityHeading();
    }

    @Override
    public void setValue(View view, Object m) {
        view.setAccessibilityHeading((Boolean) m);
    }

    @Override
    public boolean shouldUpdate(Object m1, Object m2) {
        return !this.valuesEqual((Boolean) m1, (Boolean) m2);
    }
}
