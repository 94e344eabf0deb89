/*
 * Plain shared state for keyboard tracking: open, pending and suppressed are set by whoever
 * watches the keyboard. dispatch clears pending before it notifies the listener, so a listener
 * that sets pending again is not undone.
 */
package app.common;

import android.app.Activity;

/**
 * Whether the soft keyboard is open, and a close notification waiting for it to close (pending),
 * which can be held back (suppressed). See KeyboardVisibilityListener.
 */
public class KeyboardState {

  /** Told when the keyboard has closed while a notification was pending. */
  public interface Listener {
    void onKeyboardClosed(Activity activity);
  }

  public boolean open;
  public boolean pending;
  public boolean suppressed;
  public Listener listener;

  /** Delivers the pending notification once. */
  public static void dispatch(KeyboardState state, Activity activity) {
    state.pending = false;
    // With no listener, pending is still cleared, so the notification is lost.
    if (state.listener != null) {
      state.listener.onKeyboardClosed(activity);
    }
  }
}
