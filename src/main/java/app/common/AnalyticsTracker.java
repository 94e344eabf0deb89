/*
 * Abstract view model that observes its own failureEvent for its whole life through an
 * ObserverDispatch, which routes session-expired failures to sessionListener. The observer is
 * added in the constructor and removed in onCleared, so a cleared model no longer reacts.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;

/**
 * Base of the view models whose backend calls can fail with an expired session: failures are
 * posted to {@link #failureEvent}, and one saying the session expired is also handed to the
 * screen's {@link #sessionListener} (ObserverDispatch kind 0), which the screen sets.
 */
public abstract class AnalyticsTracker extends BaseViewModel {

    /**
     * What the screen does when the session expired (usually sign the user out).
     */
    public interface SessionListener {
        void onSessionExpired();
    }

    /**
     * Null until the screen sets it.
     */
    public SessionListener sessionListener;
    public final MutableLiveData<Event<FailureResponse>> failureEvent = new MutableLiveData<>();

    private final ObserverDispatch sessionObserver = new ObserverDispatch(this);

    protected AnalyticsTracker() {
        // observeForever has no lifecycle to end it, so onCleared must remove the observer by
        // hand.
        failureEvent.observeForever(sessionObserver);
    }

    @Override
    public void onCleared() {
        failureEvent.removeObserver(sessionObserver);
        super.onCleared();
    }
}
