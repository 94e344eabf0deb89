/*
 * Owns one Guava EventBus named time-picker, created with each host instance.
 */
package app.common;

import com.google.common.eventbus.EventBus;

/** The screen a time picker belongs to; picked times are posted to its event bus. */
public class TimePickerHost {

  public final EventBus events = new EventBus("time-picker");
}
