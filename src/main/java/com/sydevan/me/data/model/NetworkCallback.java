/*
 * Adapts the transport callbacks to one abstract onResponse(Result) that subclasses implement, and
 * both the answer path and the failure path end in exactly one call of it. Successful answers are
 * unwrapped from the BaseResponse envelope. Unsuccessful answers and thrown errors become a
 * FailureResponse built by the two package-level failureOf helpers, which
 * NetworkCallbackWithoutBaseResponse also reuses. The helpers read their display strings through
 * App.instance, so the application object must exist when a call completes.
 */
package com.sydevan.me.data.model;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.sydevan.me.App;
import com.sydevan.me.R;
import com.sydevan.me.data.api.ApiClient;

import java.io.IOException;

import app.common.ApiCallback;
import app.common.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Callback of a backend call whose answer is a {@link BaseResponse}: turns the answer, or the
 * failure to get one, into a {@link Result} of the data and hands it to
 * {@link #onResponse(Result)}.
 */
public abstract class NetworkCallback<T> implements ApiCallback<BaseResponse<T>> {

    public abstract void onResponse(Result<T> result);

    /**
     * A successful answer gives a successful result with the envelope's data, message and
     * status code (the HTTP code when the envelope has none, or there is no body); any other
     * answer gives the failure read from its error body.
     */
    @Override
    public void onResponse(Call<BaseResponse<T>> call, ApiResponse<BaseResponse<T>> response) {
        // Any answer this check accepts becomes a successful Result, even one whose envelope
        // carries an error statusCode; that code is only passed on for callers to inspect.
        if (response.isSuccessful()) {
            BaseResponse<T> body = response.body;
            // An empty body, such as a 204 answer, still succeeds, with null data, a null message
            // and the HTTP code.
            if (body == null) {
                onResponse(new Result<>(null, null, response.code()));
            } else {
                // Example: a body with statusCode 0, or with none, on HTTP 200 gives 200; a body
                // with statusCode 201 keeps 201.
                int statusCode = body.getStatusCode() != 0 ? body.getStatusCode() : response.code();
                onResponse(new Result<>(body.getData(), body.getMessage(), statusCode));
            }
        } else {
            // Unsuccessful answers never carry data; the Result takes its code and message from
            // the failure.
            onResponse(new Result<T>(failureOf(response)));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        onResponse(new Result<T>(failureOf(t)));
    }

    /**
     * The failure an unsuccessful answer reports in its error body ({statusCode, message, type,
     * ...}); the HTTP code and a generic message stand in for what the body lacks. A 401 means
     * the session expired.
     */
    static FailureResponse failureOf(ApiResponse<?> response) {
        FailureResponse failure = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                // Parses straight from the body's reader. An error document that lacks some keys
                // leaves those fields at their defaults, which the fallbacks below then fill.
                failure = ApiClient.GSON.fromJson(errorBody.charStream(), FailureResponse.class);
            } catch (JsonParseException e) {
                // not a JSON error document: only the HTTP code is known
                failure = null;
            } finally {
                // Closing in finally releases the body even when parsing throws.
                errorBody.close();
            }
        }
        if (failure == null) {
            failure = new FailureResponse();
        }
        // Example: HTTP 422 with {"message":"Bad card"} gives code 422 and "Bad card"; HTTP 500
        // with an HTML page gives code 500 and the generic text.
        if (failure.getCode() == 0) {
            failure.setCode(response.code());
        }
        if (TextUtils.isEmpty(failure.getMessage())) {
            failure.setMessage(App.instance.getString(R.string.txt_something_went_wrong));
        }
        // The status always comes from the HTTP code and replaces any status the error body sent.
        failure.setStatus(response.code() == 401 ? FailureResponse.Status.SESSION_EXPIRED : FailureResponse.Status.ERROR);
        return failure;
    }

    /**
     * The failure of a call that got no answer: no connection (an I/O error), or an answer that
     * could not be read.
     */
    static FailureResponse failureOf(Throwable t) {
        FailureResponse failure = new FailureResponse();
        // Connection failures, timeouts and other I/O errors all count as no connection; every
        // other throwable is a general error. No code is set, because no HTTP answer exists.
        if (t instanceof IOException) {
            failure.setMessage(App.instance.getString(R.string.txt_no_internet));
            failure.setStatus(FailureResponse.Status.NO_INTERNET);
        } else {
            failure.setMessage(App.instance.getString(R.string.txt_something_went_wrong));
            failure.setStatus(FailureResponse.Status.ERROR);
        }
        return failure;
    }
}
