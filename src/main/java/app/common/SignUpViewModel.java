/*
 * Builds a sign-up request from the form fields, keeping the id, medium and social key of the
 * current user, and sends it. Each send replaces any earlier pending call. The old result live
 * data loses its observer before the new one gains it, so only the latest answer reaches
 * resultObserver. The pending live data is observed forever, so onCleared must detach it. setUser
 * posts a one-shot event asking the form to refill.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

/**
 * Completing the sign-up of a user whose number was just verified: the user the form starts
 * from, and sending the form. The answer is handled by ObserverDispatch (its default kind): the
 * user is stored once verified, and the result is posted to signUpEvent; a failure goes through
 * the one failure object kept here to failureEvent.
 */
public class SignUpViewModel extends AnalyticsTracker {
    public final CartController userHelper;
    public final MutableLiveData<Event<Result<UserModel>>> signUpEvent = new MutableLiveData<>();
    public final FailureResponse failure = new FailureResponse();
    /** The user the form shows. */
    public UserModel user;
    /** Posted with true each time the form's user changed and its fields are to be filled again. */
    public final MutableLiveData<Event<Boolean>> userLoaded = new MutableLiveData<>();
    private final ObserverDispatch resultObserver = new ObserverDispatch(this);
    /**
     * Result live data of the call in flight; null when none is being watched.
     */
    private MediatorLiveData<Result<UserModel>> pending;

    public SignUpViewModel() {
        userHelper = new CartController(AppContainer.getInstance());
    }

    /**
     * Starts from the stored user, or from an empty one.
     */
    public void loadUser() {
        UserModel stored = userHelper.repository.prefs.getUser();
        setUser(stored != null ? stored : new UserModel());
    }

    public void setUser(UserModel user) {
        this.user = user;
        userLoaded.setValue(new Event<>(true));
    }

    public void signUp(String name, String email, String phoneNumber, String countryCode, String country) {
        UserModel request = new UserModel();
        // With no current user, the request carries only the form fields.
        if (user != null) {
            request.setId(user.getId());
            request.setMedium(user.getMedium());
            request.setSocialKey(user.getSocialKey());
        }
        request.setName(name);
        request.setEmail(email);
        request.setPhnNo(phoneNumber);
        request.setCountryCode(countryCode);
        request.setCountry(country);
        // Detaching the previous call first means an older answer that arrives late is ignored.
        stopWaiting();
        MediatorLiveData<Result<UserModel>> source = new MediatorLiveData<>();
        userHelper.repository.apiClient.apiService.signUp(request).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                source.postValue(result);
            }
        });
        pending = source;
        // observeForever needs no lifecycle, so the observer stays attached until stopWaiting
        // removes it.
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
        stopWaiting();
        super.onCleared();
    }
}
