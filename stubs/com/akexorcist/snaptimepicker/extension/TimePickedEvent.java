package com.akexorcist.snaptimepicker.extension;

/** Stand-in for SnapTimePicker's TimePickedEvent (the library is not served): the time picked. */
public class TimePickedEvent {

    public final int hour;
    public final int minute;

    public TimePickedEvent(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
