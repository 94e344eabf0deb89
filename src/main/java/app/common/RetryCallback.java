package app.common;

import android.util.Log;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * The answer to a {@link RetryRequest}. The failure that caused it has been reported already, so
 * the answer is only logged.
 */
public class RetryCallback extends NetworkCallback<Void> {
    public final RetryRequest request;

    public RetryCallback(RetryRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result<Void> result) {
        Log.d("RetryRequest", "purchase order retry " + (result.isSuccessful() ? "accepted" : "failed: " + result.getMsg()));
    }
}
