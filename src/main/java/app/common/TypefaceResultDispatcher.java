/*
 * Forwards a font-loading result to a FontsContractCompat callback by posting a task to the given
 * Handler, so the callback runs on that handler's thread. Result code 0 posts a success task
 * carrying the typeface; any other code posts a failure task carrying the code.
 */
package app.common;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

public class TypefaceResultDispatcher {
  public final FontsContractCompat.FontRequestCallback callback;
  public final Handler handler;

  public TypefaceResultDispatcher(FontsContractCompat.FontRequestCallback callback, Handler handler) {
    this.callback = callback;
    this.handler = handler;
  }

  /**
   * Both branches only post, so the callback never runs inside this call.
   */
  public void deliverResult(CacheLoader.FontResult result) {
    int resultCode = result.resultCode;
    if (resultCode == 0) {
      final Typeface typeface = result.typeface;
      final FontsContractCompat.FontRequestCallback callback = this.callback;
      this.handler.post(new TypefaceRetrievedTask(this, callback, typeface));
    } else {
      // Non-zero result: report the failure reason.
      final FontsContractCompat.FontRequestCallback callback = this.callback;
      this.handler.post(new TypefaceFailedTask(this, callback, resultCode));
    }
  }

}
