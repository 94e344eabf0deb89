package app.common;

import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

/**
 * Logging in with an OTP: asks the backend to check the code the user typed. The answer is the
 * user (whose session tokens UserModelCallback stores) or the failure.
 */
public class LoginPresenter {
    public final AppContainer repository;

    public LoginPresenter(AppContainer repository) {
        this.repository = repository;
    }

    /**
     * Sends the code with the OTP id it answers; the result arrives in the live data returned.
     */
    public OtpPresenter<Result<UserModel>> verifyOtp(OTPRequestModel request) {
        OtpPresenter<Result<UserModel>> result = new OtpPresenter<>();
        repository.apiClient.apiService.verifyOTP(request).enqueue(new UserModelCallback(this, result));
        return result;
    }
}
