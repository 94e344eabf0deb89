package com.akexorcist.snaptimepicker;

/**
 * Stand-in for SnapTimePicker's dialog (the library is not served), with the member the copied
 * listener uses: its Listener, told the time picked.
 */
public class SnapTimePickerDialog {

    /** Told the hour (0-23) and minute picked. */
    public interface Listener {
        void onTimePicked(int hour, int minute);
    }
}
