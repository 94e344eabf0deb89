package app.common;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * Logging the user out on the backend: the result (LiveDataObserver kind 15) or the failure,
 * posted through the one failure object kept here.
 */
public class AccountViewModel extends AnalyticsTracker {
    public final EventLiveData<Event<Result<?>>> resultLiveData = new EventLiveData<>();
    public final EventLiveData<Event<FailureResponse>> errorLiveData = new EventLiveData<>();
    public final FailureResponse failureResponse = new FailureResponse();
    private final LiveDataObserver resultObserver = new LiveDataObserver(this);
    private OtpPresenter<Result<Void>> pending;

    public void logout() {
        stopWaiting();
        OtpPresenter<Result<Void>> source = new OtpPresenter<>();
        AppContainer.getInstance().apiClient.apiService.logUserOut().enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                source.postValue(result);
            }
        });
        pending = source;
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
