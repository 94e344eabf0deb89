/*
 * Keeps one screen's sign-in state and starts social sign-in through a new LoginPresenter built on
 * the repository's own repository field. Results arrive on the two LiveData fields, each wrapped
 * in an Event.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SocialLoginRequest;
import com.sydevan.me.data.model.UserModel;

/**
 * Signing in: the user the backend returned, the result of a sign-in, and its failures. A failure
 * is copied into the one failure object this view model keeps before it is posted.
 */
public class ErrorViewModel extends AnalyticsTracker {
    public final CartController repository;
    public final FailureResponse failureResponse = new FailureResponse();
    /**
     * The user of the last successful sign-in.
     */
    public UserModel user;
    public final MutableLiveData<Event<UserModel>> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Result<?>>> resultLiveData = new MutableLiveData<>();

    public ErrorViewModel(CartController repository) {
        this.repository = repository;
    }

    /**
     * Signs in with the account a social medium handed back: the backend's answer goes through
     * ObserverCallback (kind 27) to userLiveData, or to failureEvent.
     */
    public void socialLogin(SocialLoginRequest request) {
        // observeForever ties the observer to no lifecycle, so it stays registered and each call
        // adds one more; the callback gets this view model and the request.
        new LoginPresenter(repository.repository).socialLogin(request).observeForever(new ObserverCallback(this, request));
    }
}
