/*
 * Offers system time sources as default methods, so an implementation overrides only the ones it
 * needs. now follows wall time and can jump when the user changes the clock. uptimeMillis and
 * elapsedRealtime are monotonic but differ over deep sleep. createHandlerWrapper gives time-driven
 * code a handler that can be replaced in tests.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A time source. Two library clocks were copied under this name: datatransport's time.Clock
 * (wall time, see WallClock) and ExoPlayer's util.Clock (uptime, elapsed realtime and handlers,
 * see SystemTimeSource). Every member reads the system clocks unless an implementation overrides
 * it, so each implementation declares only its own family.
 */
public interface Clock {

  /** Wall-clock milliseconds since the epoch. */
  default long now() {
    return System.currentTimeMillis();
  }

  /** Milliseconds since boot, not counting deep sleep. */
  default long uptimeMillis() {
    return SystemClock.uptimeMillis();
  }

  /** Milliseconds since boot, counting deep sleep. */
  default long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }

  /** A handler on looper whose messages go to callback. */
  default HandlerWrapper createHandlerWrapper(Looper looper, Handler.Callback callback) {
    // Every call makes a new Handler on the given looper, wrapped in a HandlerWrapper.
    return new HandlerWrapper(new Handler(looper, callback));
  }
}
