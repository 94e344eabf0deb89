/*
 * Record built with RecordBase argument 1, carrying a mutable timestamp.
 */
package app.common;

public final class TimedRequest extends RecordBase {

    public long timestamp;

    public TimedRequest() {
        super(1);
    }
}
