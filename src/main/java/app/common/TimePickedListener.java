/*
 * Forwards a picked time from the time picker dialog by posting a TimePickedEvent with the hours
 * and minutes to the owner's events.
 */
package app.common;

import com.akexorcist.snaptimepicker.SnapTimePickerDialog;
import com.akexorcist.snaptimepicker.extension.TimePickedEvent;

public final class TimePickedListener implements SnapTimePickerDialog.Listener {
    public final TimePickerHost owner;

    public TimePickedListener(TimePickerHost owner) {
        this.owner = owner;
    }

    @Override
    public void onTimePicked(int hours, int minutes) {
        owner.events.post(new TimePickedEvent(hours, minutes));
    }
}
