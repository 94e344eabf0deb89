/*
 * Posts each Result of a call that has no response body, success and failure alike, unchanged into
 * the given MutableLiveData. setValue requires the main thread.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

public class VoidNetworkCallback extends NetworkCallback<Void> {

    public final MutableLiveData callback;

    public VoidNetworkCallback(ApiClient repository, MutableLiveData callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onResponse(Result<Void> result) {
        callback.setValue(result);
    }
}
