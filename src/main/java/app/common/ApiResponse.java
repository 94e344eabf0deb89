/*
 * Wraps a Retrofit Response: the body is read once at construction, and the code, headers and
 * error body are forwarded on each call.
 */
package app.common;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * An HTTP answer from the backend: its code, headers and, when it succeeded, its parsed body.
 */
public class ApiResponse<T> {

    public final T body;

    private final Response<T> response;

    public ApiResponse(Response<T> response) {
        this.response = response;
        // Retrofit converts only successful bodies, so this is null for a failed answer; errorBody
        // holds that one.
        this.body = response.body();
    }

    /**
     * True for a code in 200..299.
     */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public Headers headers() {
        return response.headers();
    }

    /**
     * The unread body of an answer that did not succeed; null for a successful one.
     */
    public ResponseBody errorBody() {
        return response.errorBody();
    }
}
