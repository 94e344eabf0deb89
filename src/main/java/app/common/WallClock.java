/*
 * A Clock whose now returns wall time in milliseconds since the epoch, so it can jump when the
 * system time is changed.
 */
package app.common;

/** Clock backed by the system time. */
public class WallClock implements Clock {
  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
