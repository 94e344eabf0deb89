/*
 * Logs the backend's answer to a purchase order retry, with its message when it failed.
 */
package app.common;

import android.util.Log;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Data;

/**
 * The answer to a {@link RetryRequest}. The failure that caused it has been reported already, so
 * the answer is only logged.
 */
public class RetryCallback extends NetworkCallback<Data> {
    public final RetryRequest request;

    public RetryCallback(RetryRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result<Data> result) {
        // A success logs "accepted"; a failure logs "failed: " and the result's message.
        Log.d("RetryRequest", "purchase order retry " + (result.isSuccessful() ? "accepted" : "failed: " + result.getMsg()));
    }
}
