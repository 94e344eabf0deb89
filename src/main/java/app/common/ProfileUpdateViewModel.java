/*
 * switchCountry sends the request and wraps its answer in a new MediatorLiveData, which
 * resultObserver watches forever. Only the latest request is watched, because each call and
 * onCleared first detach the previous source.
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
 * Moving the signed-in user's profile to another country (from the profile-creation screen): the
 * backend answers with the user's profile in that country, which is stored and posted to
 * userLiveData (LiveDataObserver kind 13); a failure is posted through the one failure object kept
 * here.
 */
public class ProfileUpdateViewModel extends AnalyticsTracker {
    public final CartController userHelper;
    public final MutableLiveData<Event<UserModel>> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> errorLiveData = new MutableLiveData<>();
    public final FailureResponse failureResponse = new FailureResponse();
    /**
     * A single observer instance is kept so removeObserver can detach it from whichever source it
     * currently watches.
     */
    private final LiveDataObserver resultObserver = new LiveDataObserver(this);
    /**
     * The source of the request in flight, or null; it is kept so its forever observer can be
     * removed.
     */
    private MediatorLiveData<Result<UserModel>> pending;

    public ProfileUpdateViewModel() {
        userHelper = new CartController(AppContainer.getInstance());
    }

    public void switchCountry(String country) {
        // After detaching, an answer to an earlier request no longer reaches the observer,
        // although the earlier call itself keeps running.
        stopWaiting();
        MediatorLiveData<Result<UserModel>> source = new MediatorLiveData<>();
        userHelper.repository.apiClient.apiService.switchCountry(country).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                // postValue hands the value to the main thread, whatever thread the callback runs
                // on.
                source.postValue(result);
            }
        });
        pending = source;
        // An answer posted before this line is still delivered, because the LiveData keeps the
        // latest value and observeForever dispatches it.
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
        // Removes the forever observer, which would otherwise keep this view model reachable from
        // the source after it is cleared.
        stopWaiting();
        super.onCleared();
    }
}
