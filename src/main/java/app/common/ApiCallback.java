/*
 * A default onResponse wraps the Retrofit Response in an ApiResponse and forwards it, so
 * implementers write only the ApiResponse overload and onFailure.
 */
package app.common;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that receives the response as an {@link ApiResponse}.
 */
public interface ApiCallback<T> extends Callback<T> {

    void onResponse(Call<T> call, ApiResponse<T> response);

    @Override
    void onFailure(Call<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        onResponse(call, new ApiResponse<>(response));
    }
}
