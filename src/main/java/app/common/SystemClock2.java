package app.common;

/** Clock backed by the system time. */
public class SystemClock2 implements Clock {
  @Override
  public long now() {
    return System.currentTimeMillis();
  }
}
