/*
 * Publishes a request's state text as live data for the screen to observe.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;

/**
 * A view model whose request reports where it stands as a state text, posted on {@link #state};
 * RequestCallback receives the text for it (AddressRequest kind 27).
 */
public class RequestViewModel extends BaseViewModel {
    public final MutableLiveData<String> state = new MutableLiveData<>();

    public void setState(String state) {
        // Uses setValue, so it must be called on the main thread; from other threads postValue
        // would be needed.
        this.state.setValue(state);
    }

    /** Receives the state text of a request of its view model. */
    public static final class RequestCallback {
        /**
         * Holds the view model it reports for.
         */
        public final RequestViewModel outer;

        public RequestCallback(RequestViewModel outer) {
            this.outer = outer;
        }
    }
}
