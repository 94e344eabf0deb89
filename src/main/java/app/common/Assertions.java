/*
 * Both checks throw without a message, so a failure is identified only by the exception type and
 * stack trace.
 */
package app.common;

/** ExoPlayer's util.Assertions: argument and state checks that throw when they fail. */
public final class Assertions {

  private Assertions() {}

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
