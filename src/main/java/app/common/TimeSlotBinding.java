/*
 * Holds the row's only view, a TextView, so callers set the slot text on root directly.
 */
package app.common;

import android.widget.TextView;

/**
 * The views of one time-slot row: the row is a single text view showing the slot.
 */
public final class TimeSlotBinding {
    public final TextView root;

    public TimeSlotBinding(TextView root) {
        this.root = root;
    }
}
