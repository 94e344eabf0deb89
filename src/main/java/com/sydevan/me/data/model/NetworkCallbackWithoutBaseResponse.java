/*
 * Works like NetworkCallback for bodies read without an envelope, and both paths end in one call
 * of the abstract onResponse(Result). Errors are built by NetworkCallback's failureOf helpers, so
 * both callback kinds report failures alike.
 */
package com.sydevan.me.data.model;

import app.common.ApiCallback;
import app.common.ApiResponse;
import retrofit2.Call;

/**
 * Callback of a backend call whose answer is read whole as T (no {@link BaseResponse}
 * envelope): turns it, or the failure to get it, into a {@link Result} handed to
 * {@link #onResponse(Result)}.
 */
public abstract class NetworkCallbackWithoutBaseResponse<T> implements ApiCallback<T> {

    public abstract void onResponse(Result<T> result);

    /**
     * A successful answer gives a successful result of the body with the HTTP code; any other
     * gives the failure read from its error body.
     */
    @Override
    public void onResponse(Call<T> call, ApiResponse<T> response) {
        if (response.isSuccessful()) {
            // Without an envelope there is no message, so msg is null; a null body still yields a
            // successful Result.
            onResponse(new Result<>(response.body, null, response.code()));
        } else {
            onResponse(new Result<T>(NetworkCallback.failureOf(response)));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onResponse(new Result<T>(NetworkCallback.failureOf(t)));
    }
}
