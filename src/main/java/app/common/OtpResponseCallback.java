/*
 * Pushes each OTP network Result, unchanged, into the supplied MediatorLiveData for its observers.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

public class OtpResponseCallback extends NetworkCallback<OtpResponseData> {
    public final MediatorLiveData presenter;

    public OtpResponseCallback(OtpHost host, MediatorLiveData presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Result<OtpResponseData> result) {
        // postValue can be called from a background thread; observers receive the value later on
        // the main thread.
        presenter.postValue(result);
    }
}
