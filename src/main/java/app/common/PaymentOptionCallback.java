/*
 * Network callback that forwards each payment-option result, success or failure alike, into the
 * given live data.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.Result;

public class PaymentOptionCallback extends NetworkCallback<PaymentOption> {

  public final MutableLiveData callback;

  public PaymentOptionCallback(final PaymentViewModel owner, final MutableLiveData callback) {
    this.callback = callback;
  }

  @Override
  public void onResponse(Result<PaymentOption> result) {
    // setValue must run on the main thread, so responses are expected to arrive there.
    callback.setValue(result);
  }
}
