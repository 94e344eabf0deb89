/*
 * Hands each result straight to the listener with postValue, so a success and a failure take the
 * same path.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * Reposts the backend's check of a delivery location (the store that serves it), success or
 * failure, to the listener; the view model argument is not kept.
 */
public class FetchAddressCallback extends NetworkCallback<LocationValidator> {
    public final MutableLiveData<Result<LocationValidator>> listener;

    public FetchAddressCallback(ConfigViewModel viewModel, MutableLiveData<Result<LocationValidator>> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Result<LocationValidator> result) {
        // postValue can be called from any thread; if several posts land before the main thread
        // runs, observers see only the last.
        listener.postValue(result);
    }
}
