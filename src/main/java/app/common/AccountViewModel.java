/*
 * Sends the logout request and routes its answer to one observer that lives as long as the view
 * model. Each logout first detaches that observer from the previous request's mediator, so only
 * the latest request's result reaches resultObserver. The network callback posts the result onto a
 * fresh MediatorLiveData, which resultObserver follows until the next logout or onCleared.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * Logging the user out on the backend: the result (LiveDataObserver kind 15) or the failure,
 * posted through the one failure object kept here.
 */
public class AccountViewModel extends AnalyticsTracker {
    public final MutableLiveData<Event<Result<?>>> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> errorLiveData = new MutableLiveData<>();
    public final FailureResponse failureResponse = new FailureResponse();
    private final LiveDataObserver resultObserver = new LiveDataObserver(this);
    private MediatorLiveData<Result<Void>> pending;

    public void logout() {
        // Detaching first means an earlier request that answers late is no longer observed.
        stopWaiting();
        MediatorLiveData<Result<Void>> source = new MediatorLiveData<>();
        AppContainer.getInstance().apiClient.apiService.logUserOut().enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                source.postValue(result);
            }
        });
        pending = source;
        // observeForever has no lifecycle owner, so the stopWaiting call in onCleared is what
        // removes this observer.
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
