/*
 * Forwards one OTP send result, unchanged, to the waiting live data. postValue lets the callback
 * run on any thread.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * Posts the result of sending an OTP, success or failure, to the live data waiting for it; the
 * repository argument is not kept.
 */
public class SendOtpCallback extends NetworkCallback<OtpResponseData> {
    /**
     * Raw type: whatever the live data is declared to hold, it receives the whole Result.
     */
    public final MutableLiveData callback;

    public SendOtpCallback(SavedCardsRepository repository, MutableLiveData callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Result<OtpResponseData> result) {
        callback.postValue(result);
    }
}
