package com.sydevan.me.data.api;

import io.reactivex.Maybe;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The image host, at the image base URL.
 */
public interface ProductApi {

    /** An image, by its path under the image base URL. */
    @GET
    Maybe<ResponseBody> getItem(@Url String url);
}
