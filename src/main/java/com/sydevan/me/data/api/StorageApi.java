/*
 * Declares Retrofit endpoints of the file store. The menu and home JSON documents are addressed by
 * path templates filled from Path parameters; for example, menuId 12 and language "en" give
 * menu_12_en.json. The Call forms send auth, device and cache-validator headers, while the
 * Observable forms send only the country. A 304 answer falls outside Retrofit's success range, so
 * its body is null and the caller has to keep using its stored copy. getFile and putBlob take a
 * Url parameter, which replaces the base URL when it is absolute.
 */
package com.sydevan.me.data.api;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;

import app.common.ApiResponse;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * A file store holding the app's documents (menus, home content, animations) and taking
 * uploads. Null header values are left out of the request.
 */
public interface StorageApi {

    /**
     * A store menu in one language ("en", "ar") as the country (ARE, KWT, ...) sells it; with an
     * ETag or Last-Modified of a stored copy the store answers 304 when the menu has not changed
     * since.
     */
    @GET("menu_{menuId}_{language}.json")
    Call<StoreMenuDbDto> getStoreMenu(@Path("menuId") int menuId, @Path("language") String language, @Header("country") String country,
                                   @Header("Authorization") String authorization, @Header("deviceId") String deviceId,
                                   @Header("If-None-Match") String etag, @Header("If-Modified-Since") String lastModified);

    /**
     * Fetches home_<language>.json, for example home_ar.json for "ar". Unlike the Call form of
     * getStoreMenu, it sends no country, If-None-Match or If-Modified-Since header.
     */
    @GET("home_{language}.json")
    Call<HomeUIDataModel> getHomeData(@Path("language") String language, @Header("Authorization") String authorization,
                                   @Header("deviceId") String deviceId);

    /** The same documents as streams, for a refresh that waits for the menu and the home together. */
    @GET("menu_{menuId}_{language}.json")
    Observable<ApiResponse<StoreMenuDbDto>> getStoreMenu(@Path("language") String language, @Header("country") String country,
                                                         @Path("menuId") int menuId);

    /**
     * Stream form of the home document. It uses the same path template as getHomeData, but sends
     * the country header instead of Authorization and deviceId, and wraps the result in
     * ApiResponse.
     */
    @GET("home_{language}.json")
    Observable<ApiResponse<HomeUIDataModel>> getHomeData(@Path("language") String language, @Header("country") String country);

    /** Any file, by absolute URL or by path under the store. */
    @Streaming
    @GET
    Call<ResponseBody> getFile(@Url String url);

    /** Writes a file as a block blob at the URL (which carries its access token). */
    @PUT
    @Headers("x-ms-blob-type: BlockBlob")
    Call<Void> putBlob(@Url String url, @Body RequestBody content);
}
