/*
 * A Runnable that carries a loaded Typeface to a font request callback, so the dispatcher can post
 * the delivery to another thread. run passes the typeface on as it is, without checking it.
 */
package app.common;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** Hands a loaded typeface to the font callback (posted by TypefaceResultDispatcher). */
public final class TypefaceRetrievedTask implements Runnable {

  public final TypefaceResultDispatcher dispatcher;
  public final FontsContractCompat.FontRequestCallback callback;
  public final Typeface typeface;

  public TypefaceRetrievedTask(TypefaceResultDispatcher dispatcher,
      FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
    this.dispatcher = dispatcher;
    this.callback = callback;
    this.typeface = typeface;
  }

  @Override
  public void run() {
    callback.onTypefaceRetrieved(typeface);
  }
}
