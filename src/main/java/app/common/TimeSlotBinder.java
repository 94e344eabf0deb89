/*
 * Holds the views and data an advance-order date-time listener works with: a map of date views,
 * the slot list, start and end labels, and the time slot adapter.
 */
package app.common;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.adapter.AdvanceOrderDateTimeAdapter;
import com.sydevan.me.ui.adapter.TimeSlotAdapter;

import java.util.HashMap;
import java.util.List;

public class TimeSlotBinder implements AdvanceOrderDateTimeAdapter.Listener {
    public final HashMap dateViews;
    public final List slots;
    public final AppCompatTextView startLabel;
    public final AppCompatTextView endLabel;
    public final TimeSlotAdapter adapter;

    public TimeSlotBinder(HashMap dateViews, List slots, AppCompatTextView startLabel, AppCompatTextView endLabel, TimeSlotAdapter adapter) {
        // References are stored as given, so later changes the caller makes to the map or list
        // show through here.
        this.dateViews = dateViews;
        this.slots = slots;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.adapter = adapter;
    }

}
