/*
 * Requests a phone OTP through OtpHost and observes the answer forever. It keeps a handle on the
 * pending live data so the observer can be detached when a newer request starts or the model is
 * cleared.
 */
package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * Asking for an OTP to verify the phone number of the signed-in user (from the profile): the
 * OTP's data, to open its screen with, or the failure.
 */
public class OtpViewModel extends AnalyticsTracker {
    public final OtpHost otpHost = new OtpHost(AppContainer.getInstance());
    public final MutableLiveData<Event<OtpResponseData>> otpResponseLiveData = new MutableLiveData<>();
    private final MultiTypeObserver resultObserver = new MultiTypeObserver(this);
    /**
     * The live data of the newest request, or null when none is pending.
     */
    private LiveData<Result<OtpResponseData>> pending;

    /**
     * Sends an OTP by SMS to the number; only the last request's answer is posted.
     */
    public void sendOtp(String phoneNumber, String countryCode, String country) {
        // Detaching first keeps a late answer to an older request from reaching resultObserver.
        stopWaiting();
        pending = otpHost.sendOtp(new OTPRequestModel(phoneNumber, countryCode, country, "PHONE", "OTP", ""));
        pending.observeForever(resultObserver);
    }

    private void stopWaiting() {
        if (pending != null) {
            pending.removeObserver(resultObserver);
            pending = null;
        }
    }

    @Override
    public void onCleared() {
        // observeForever is not tied to a lifecycle, so the observer must be removed here or the
        // pending live data keeps this model reachable.
        stopWaiting();
        super.onCleared();
    }
}
