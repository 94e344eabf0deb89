/*
 * Gives posted codec events a holder through which they reach whichever callback is currently set.
 */
package app.common;

/** Dispatches codec events (see FormatChangedNotifier) to the callback currently set. */
public final class CodecCallbackDispatcher {

  private CodecCallbackDispatcher() {}

  /** The callback currently set; it may be cleared (null) while posted events are pending. */
  public static final class CallbackHolder {
    /**
     * volatile makes a callback set or cleared on one thread visible to the thread that dispatches
     * events.
     */
    public volatile MediaCodecWrapper.Callback callback;
  }
}
