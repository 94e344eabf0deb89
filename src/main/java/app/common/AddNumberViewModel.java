/*
 * Validates a phone number, then sends an OTP request for it through OtpHost, and a SwitchObserver
 * handles the answer. A validation failure goes to validationError instead, and no request is
 * made. Separately, switchCountry asks the backend to move the profile, stores the returned user
 * and then publishes it. Both paths reach preferences and the API client through a CartController
 * built on the shared AppContainer.
 */
package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;

/**
 * Adding a phone number to the profile: the number is checked, then an OTP is sent to it; the
 * answer (SwitchObserver kind 20) goes to numberResult, or the failure through the one failure
 * object this view model keeps. The profile can also be moved to another country first.
 */
public class AddNumberViewModel extends AnalyticsTracker {
    public final CartController repository;
    public final MutableLiveData<Result<?>> numberResult = new MutableLiveData<>();
    /**
     * Why the number was not sent: left empty, or not a number of the country.
     */
    public final MutableLiveData<ValidationError> validationError = new MutableLiveData<>();
    public final FailureResponse failureResponse = new FailureResponse();
    private final PhoneValidator validator = new PhoneValidator();

    public AddNumberViewModel() {
        // Every instance builds its own CartController over the single AppContainer instance.
        repository = new CartController(AppContainer.getInstance());
    }

    /**
     * Checks the number; a valid one is sent an OTP in the current country.
     */
    public void submitMobileNumber(String countryCode, String number) {
        // A non-null error ends the call: nothing is sent and numberResult keeps its previous
        // value.
        ValidationError error = validator.validate(number);
        if (error != null) {
            validationError.setValue(error);
            return;
        }
        // The country key is read from preferences at send time. The channel and action are fixed
        // as SMS and SEND, and the last argument is null.
        OTPRequestModel request = new OTPRequestModel(number, countryCode, repository.repository.prefs.getCountryKey(),
                "SMS", "SEND", null);
        // Each submission attaches a new SwitchObserver, built on this view model, to the LiveData
        // that sendOtp returns.
        new OtpHost(repository.repository).sendOtp(request).observeForever(new SwitchObserver(this));
    }

    /**
     * Moves the profile to the country; the user of that country is stored and follows, null when
     * the backend refused.
     */
    public LiveData<UserModel> switchCountry(String country) {
        MutableLiveData<UserModel> user = new MutableLiveData<>();
        repository.repository.apiClient.apiService.switchCountry(country).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                // A success with no data counts as refused: nothing is stored and null is
                // published.
                if (result.isSuccessful() && result.getData() != null) {
                    // The user is saved before setValue, so observers that read preferences
                    // already see the new user.
                    repository.repository.prefs.saveUser(result.getData());
                    user.setValue(result.getData());
                } else {
                    user.setValue(null);
                }
            }
        });
        return user;
    }
}
