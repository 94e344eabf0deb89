/*
 * Animatable float property that fades all current children of a ViewGroup together, keeping the
 * last value in a view tag so get can read it back.
 */
package app.common;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA = new ChildrenAlphaProperty("childrenAlpha");

    @Override
    public Float get(ViewGroup viewGroup) {
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha != null ? alpha : Float.valueOf(1.0f);
    }

    @Override
    public void set(ViewGroup viewGroup, Float alpha) {
        // Children added after this call keep their own alpha, and the group's own alpha is not
        // touched.
        float floatValue = alpha.floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }

    public ChildrenAlphaProperty(String str) {
        super(Float.class, str);
    }
}
