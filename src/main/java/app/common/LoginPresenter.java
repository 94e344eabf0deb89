/*
 * Both login paths create a new MediatorLiveData, enqueue the call and return the live data at
 * once, before any answer exists; UserModelCallback fills it in later. Because each call gets its
 * own live data, callers must observe the one returned to them.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SocialLoginRequest;
import com.sydevan.me.data.model.UserModel;

/**
 * Logging in with an OTP (the backend checks the code the user typed) or with a social account.
 * The answer is the user (whose session tokens UserModelCallback stores) or the failure.
 */
public class LoginPresenter {
    public final AppContainer repository;

    public LoginPresenter(AppContainer repository) {
        this.repository = repository;
    }

    /**
     * Sends the code with the OTP id it answers; the result arrives in the live data returned.
     */
    public MediatorLiveData<Result<UserModel>> verifyOtp(OTPRequestModel request) {
        MediatorLiveData<Result<UserModel>> result = new MediatorLiveData<>();
        // enqueue returns immediately; the callback gets this presenter and the live data to
        // deliver into.
        repository.apiClient.apiService.verifyOTP(request).enqueue(new UserModelCallback(this, result));
        return result;
    }

    /**
     * Sends the account a social medium handed back; the result arrives in the live data returned.
     */
    public MediatorLiveData<Result<UserModel>> socialLogin(SocialLoginRequest request) {
        MediatorLiveData<Result<UserModel>> result = new MediatorLiveData<>();
        // Same flow as verifyOtp, only a different endpoint, so both paths store the session the
        // same way.
        repository.apiClient.apiService.socialLogin(request).enqueue(new UserModelCallback(this, result));
        return result;
    }
}
