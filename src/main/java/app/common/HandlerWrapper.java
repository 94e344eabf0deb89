/*
 * Immutable holder of one platform Handler, adding no behaviour of its own.
 */
package app.common;

import android.os.Handler;

/** ExoPlayer's util.SystemHandlerWrapper: the Handler a Clock made for a looper. */
public final class HandlerWrapper {

  public final Handler handler;

  public HandlerWrapper(Handler handler) {
    this.handler = handler;
  }
}
