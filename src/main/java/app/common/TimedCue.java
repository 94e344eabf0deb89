/*
 * Extends Cue with a start and an end time; all layout arguments go unchanged to Cue, and the two
 * times are kept as final fields.
 */
package app.common;

import android.text.Layout;

/**
 * A subtitle cue with the times it is shown from (startTime) and up to (endTime), in
 * microseconds.
 */
public class TimedCue extends Cue {
    public final long startTime;
    public final long endTime;

    public TimedCue(long startTime, long endTime, CharSequence text, Layout.Alignment textAlignment, float line,
                    int lineType, int lineAnchor, float position, int positionAnchor, float size) {
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
