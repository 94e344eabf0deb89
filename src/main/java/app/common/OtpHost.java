/*
 * Sends OTP requests through the container's API service and returns a new live data for each
 * request, which OtpResponseCallback is given to fill.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * Sending OTPs: asks the backend to send a code to a phone number or an email address. The
 * answer carries the id of the OTP, which its verification has to name.
 */
public class OtpHost {
    public final AppContainer repository;

    public OtpHost(AppContainer repository) {
        this.repository = repository;
    }

    /**
     * The result arrives in the live data returned.
     */
    public MediatorLiveData<Result<OtpResponseData>> sendOtp(OTPRequestModel request) {
        // Empty when returned. Each call gets its own, so the answers to separate requests never
        // mix.
        MediatorLiveData<Result<OtpResponseData>> result = new MediatorLiveData<>();
        repository.apiClient.apiService.sendOTP(request).enqueue(new OtpResponseCallback(this, result));
        return result;
    }
}
