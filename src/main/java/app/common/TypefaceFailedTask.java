/*
 * A Runnable that carries a failure reason to a font request callback, so the report can be posted
 * to the thread the callback expects. run only forwards the reason.
 */
package app.common;

import androidx.core.provider.FontsContractCompat;

/** Tells the font callback why no typeface was loaded (posted by TypefaceResultDispatcher). */
public final class TypefaceFailedTask implements Runnable {

  public final TypefaceResultDispatcher dispatcher;
  public final FontsContractCompat.FontRequestCallback callback;
  public final int reason;

  public TypefaceFailedTask(TypefaceResultDispatcher dispatcher,
      FontsContractCompat.FontRequestCallback callback, int reason) {
    this.dispatcher = dispatcher;
    this.callback = callback;
    this.reason = reason;
  }

  @Override
  public void run() {
    callback.onTypefaceRequestFailed(reason);
  }
}
