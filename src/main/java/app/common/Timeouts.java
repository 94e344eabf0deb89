/*
 * Holds one constant, a three-minute timeout of 180000 milliseconds.
 */
package app.common;

import java.util.concurrent.TimeUnit;

public final class Timeouts {
    public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(3L);
}
