/*
 * Creates one Retrofit instance per host on a shared OkHttpClient base. Each uses Gson with
 * annotation-driven member names, a converter pair sharing that Gson, and a call adapter that
 * turns RxJava observables of Response into ApiResponse. The singleton is built by init at
 * startup. The create methods can be called again later to point a service at a new base URL,
 * replacing a volatile field that readers pick up. Request methods read language, country and
 * token from AppPrefs at call time, so they follow the current preferences without a client being
 * rebuilt.
 */
package com.sydevan.me.data.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.concurrent.Executor;

import app.common.ApiResponse;
import app.common.AppPrefs;
import app.common.GsonResponseConverter;
import app.common.qq1;
import io.reactivex.Observable;
import lib.shared.core.common.support.util.ApiField;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import shaded.json.annotation.JsonKey;
import thirdparty.lib.core.common.shared.util.JsonName;

/**
 * The app's network access: builds a Retrofit client (OkHttp, Gson) for each of its hosts from
 * the base URLs in the preferences and holds their services; the backend's service
 * ({@link #apiService}), the file store of menus and animations ({@link #storageClient}), the
 * store of home documents and the image host ({@link #x()}). A host whose base URL is not
 * configured yet is reached at the service base URL. Callbacks run on the main thread.
 */
public class ApiClient {

    /**
     * Reads and writes JSON under the names the models' annotations give (qq1, ApiField,
     * JsonName, JsonKey), a field's own name otherwise; lenient. A Void member ("no data") reads
     * as null whatever the document holds there.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new AnnotatedFieldNames())
            .registerTypeAdapter(Void.class, new NoData())
            .setLenient()
            .create();

    /**
     * Both init and getInstance run the constructor, which reads AppPrefs, so they must run after
     * the preferences are ready.
     */
    private static ApiClient instance;

    /**
     * These fields are volatile, so a thread calling a request method after another thread ran a
     * create method sees the newly built service. The create methods are synchronized, so two
     * rebuilds do not interleave.
     */
    public volatile ApiService apiService;
    public volatile StorageApi storageClient;
    public volatile StorageApi homeStorageClient;
    private volatile ProductApi imageApi;

    /**
     * The base client for every host. The service client is derived from it with newBuilder, which
     * in OkHttp shares the connection pool and dispatcher, so adding the interceptor costs no
     * second pool.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * A single executor serves every Retrofit instance built here.
     */
    private final Executor mainThread = new MainThreadExecutor();

    /**
     * Each step reads its own preference. An empty storage, home or image URL falls back to the
     * service base URL inside retrofit.
     */
    private ApiClient() {
        AppPrefs prefs = AppPrefs.getInstance();
        createServiceClient(prefs.getServiceBaseUrl());
        storageClient = buildStorageClient(prefs.getStorageBaseUrl());
        createHomeStorageClient(prefs.getHomeImageUrl());
        createImageClient(prefs.getImageBaseUrl());
    }

    /**
     * Builds the clients from the preferences of the starting application.
     */
    public static synchronized ApiClient init() {
        // Always builds a fresh client, even if one already exists. Callers still holding the old
        // instance keep using its services.
        instance = new ApiClient();
        return instance;
    }

    public static synchronized ApiClient getInstance() {
        // Lazy creation for code that runs before init or without it. The method is synchronized,
        // so two threads cannot each build one.
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The backend's client; its requests carry the session token ("Authorization: Bearer ...",
     * when signed in), the app language ("language") and the country ("country").
     */
    public synchronized void createServiceClient(String baseUrl) {
        // The interceptor runs on every request, so a language, country or token change in
        // AppPrefs applies to the next request without rebuilding the client. header replaces any
        // value of the same name a service method already set.
        OkHttpClient client = httpClient.newBuilder().addInterceptor(chain -> {
            AppPrefs prefs = AppPrefs.getInstance();
            Request.Builder request = chain.request().newBuilder()
                    .header("language", prefs.getAppLanguage())
                    .header("country", prefs.getCountryKey());
            // With no token, no Authorization header is sent at all, rather than a bare "Bearer "
            // value.
            String authorization = authorization(prefs.getAuthToken());
            if (authorization != null) {
                request.header("Authorization", authorization);
            }
            return chain.proceed(request.build());
        }).build();
        // Only the service client adds these headers. The storage, home and image clients use the
        // plain httpClient and receive the token, if at all, as a method argument.
        apiService = retrofit(baseUrl, client).create(ApiService.class);
    }

    public synchronized StorageApi buildStorageClient(String baseUrl) {
        // Returns the service instead of storing it. Only the constructor assigns the result to
        // storageClient, so other callers get a separate instance that the field does not reflect.
        return retrofit(baseUrl, httpClient).create(StorageApi.class);
    }

    public synchronized void createHomeStorageClient(String baseUrl) {
        // Unlike buildStorageClient, this method and createImageClient store the new service in
        // their field, replacing the previous one for later readers of homeStorageClient and x().
        homeStorageClient = retrofit(baseUrl, httpClient).create(StorageApi.class);
    }

    public synchronized void createImageClient(String baseUrl) {
        imageApi = retrofit(baseUrl, httpClient).create(ProductApi.class);
    }

    /**
     * The image host's service.
     */
    public ProductApi x() {
        return imageApi;
    }

    /**
     * The store menu menuTempId in the app language and the country, from the file store.
     */
    public Call<StoreMenuDbDto> getStoreMenu(String authToken, String deviceId, int menuTempId) {
        // Passes null for the ETag and Last-Modified values, so this is the same call as
        // getStoreMenuIfChanged without conditions. An empty device id is also turned into null.
        return storageClient.getStoreMenu(menuTempId, language(), country(), authorization(authToken), emptyToNull(deviceId), null, null);
    }

    /**
     * The store menu menuId in the app language and the country, unless it is still the copy with
     * this ETag and Last-Modified (then the answer is a 304 without body).
     */
    public Call<StoreMenuDbDto> getStoreMenuIfChanged(String authToken, String deviceId, int menuId, String etag,
                                                   String lastModified) {
        // An empty etag or lastModified becomes null, so passing empty strings gives the same
        // request as getStoreMenu.
        return storageClient.getStoreMenu(menuId, language(), country(), authorization(authToken), emptyToNull(deviceId),
                emptyToNull(etag), emptyToNull(lastModified));
    }

    /**
     * The home document in the app language, from the store of home documents.
     */
    public Call<HomeUIDataModel> getHomeData(String authToken, String deviceId) {
        // Unlike the menu calls, this sends no country. The language is the lower-cased app
        // language from language().
        return homeStorageClient.getHomeData(language(), authorization(authToken), emptyToNull(deviceId));
    }

    /**
     * Downloads a file named by the configuration (absolute URL, or path in the file store).
     */
    public Call<ResponseBody> cachedFileCall(String url) {
        return storageClient.getFile(url);
    }

    /**
     * Uploads the local file at path into the container of the blob store at storageBaseUrl,
     * under the file's name, authorised by the store's SAS token.
     */
    public Call<Void> uploadBlob(String storageBaseUrl, String sasToken, String container, String path) {
        // RequestBody.create only wraps the file and does not read it here, so a missing file
        // fails only when the call executes.
        File file = new File(path);
        // For example, storageBaseUrl "store" becomes "store/", and then container "menus" plus
        // the name "a.json" taken from path "x/y/a.json" give "store/menus/a.json".
        StringBuilder url = new StringBuilder(withTrailingSlash(storageBaseUrl)).append(container).append('/').append(file.getName());
        // The SAS token becomes the query string: "sig=1" is added as "?sig=1", and "?sig=1" is
        // added as it is, so the URL never gets "??". An empty or null token leaves the URL
        // without a query.
        if (!TextUtils.isEmpty(sasToken)) {
            url.append(sasToken.startsWith("?") ? "" : "?").append(sasToken);
        }
        // The body is always sent as application/octet-stream, whatever the file holds.
        return storageClient.putBlob(url.toString(), RequestBody.create(MediaType.get("application/octet-stream"), file));
    }

    private Retrofit retrofit(String baseUrl, OkHttpClient client) {
        // A null or empty base URL falls back to the service base URL. That fallback must itself
        // be set, because withTrailingSlash throws on null and Retrofit rejects "/".
        String url = TextUtils.isEmpty(baseUrl) ? AppPrefs.getInstance().getServiceBaseUrl() : baseUrl;
        // Retrofit's baseUrl rejects a URL whose path does not end in "/", hence
        // withTrailingSlash. Call adapter factories are asked in the order they were added, so
        // CallAdapters sees Observable<ApiResponse<...>> before the RxJava2 factory, which takes
        // every other Observable. A plain Call falls through to Retrofit's built-in adapter.
        return new Retrofit.Builder()
                .baseUrl(withTrailingSlash(url))
                .client(client)
                .callbackExecutor(mainThread)
                .addCallAdapterFactory(new CallAdapters())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new JsonConverters(GSON))
                .build();
    }

    private static String language() {
        // Locale.ROOT keeps the lower-casing independent of the device locale, where Turkish
        // rules, for example, would turn "I" into a dotless "ı".
        return AppPrefs.getInstance().getAppLanguage().toLowerCase(Locale.ROOT);
    }

    private static String country() {
        return AppPrefs.getInstance().getCountryKey();
    }

    private static String authorization(String token) {
        // For example, "abc" gives "Bearer abc", while null or "" gives null, which callers use to
        // leave the header out.
        return TextUtils.isEmpty(token) ? null : "Bearer " + token;
    }

    private static String emptyToNull(String value) {
        // Lets "" and null count as the same absent value for optional request parameters.
        return TextUtils.isEmpty(value) ? null : value;
    }

    private static String withTrailingSlash(String url) {
        // For example, "a/b" becomes "a/b/" and "a/b/" is returned unchanged. A null url throws.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Retrofit on a plain JVM (as under Robolectric) runs callbacks on OkHttp's threads; the
     * app's callbacks set live data, so they are posted to the main thread.
     */
    private static final class MainThreadExecutor implements Executor {
        /**
         * The handler is bound to the main looper at construction, so posting works from any
         * thread, OkHttp's included.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // The command is posted rather than run, so it is queued even when execute is called
            // on the main thread.
            handler.post(command);
        }
    }

    /**
     * Names a JSON member after the first of a field's naming annotations.
     */
    private static final class AnnotatedFieldNames implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {
            // The annotations are checked in this order, so a field carrying several of them is
            // named by qq1 first, then ApiField, JsonName and JsonKey. Each needs runtime
            // retention for getAnnotation to see it.
            qq1 qq1 = field.getAnnotation(qq1.class);
            if (qq1 != null) {
                return qq1.value();
            }
            ApiField apiField = field.getAnnotation(ApiField.class);
            if (apiField != null) {
                return apiField.value();
            }
            JsonName jsonName = field.getAnnotation(JsonName.class);
            if (jsonName != null) {
                return jsonName.value();
            }
            JsonKey jsonKey = field.getAnnotation(JsonKey.class);
            if (jsonKey != null) {
                return jsonKey.value();
            }
            // With no naming annotation, the Java field name is used unchanged, case included, as
            // the JSON name.
            return field.getName();
        }
    }

    private static final class NoData extends TypeAdapter<Void> {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            // Writes JSON null, the only value a Void member can hold.
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            // skipValue consumes the member's whole value, objects and arrays included, so the
            // reader stays positioned at the next member.
            in.skipValue();
            return null;
        }
    }

    /**
     * Bodies are read with {@link GsonResponseConverter} and written with Gson's own request
     * converter, both with the same Gson.
     */
    private static final class JsonConverters extends Converter.Factory {
        private final Gson gson;
        private final GsonConverterFactory requests;

        JsonConverters(Gson gson) {
            this.gson = gson;
            this.requests = GsonConverterFactory.create(gson);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // A new GsonResponseConverter is made for each service method, with the adapter Gson
            // gives for that method's return type. The annotations are not consulted.
            return new GsonResponseConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Delegates to Gson's factory built on the same Gson, so request bodies use the same
            // annotated names and Void handling as responses.
            return requests.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }

    /**
     * Service methods that return an Observable of {@link ApiResponse}s; a Call is left to
     * Retrofit's own adapter, which hands the callbacks to the callback executor.
     */
    private static final class CallAdapters extends CallAdapter.Factory {
        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Only a parameterized Observable whose element is ApiResponse is handled. A raw
            // Observable, or any other type, gets null, which tells Retrofit to try the next
            // factory.
            Class<?> rawType = getRawType(returnType);
            if (rawType == Observable.class && returnType instanceof ParameterizedType) {
                Type elementType = getParameterUpperBound(0, (ParameterizedType) returnType);
                if (getRawType(elementType) == ApiResponse.class) {
                    // For example, for Observable<ApiResponse<User>> the body type is User, and
                    // the adapter requested below is for Observable<Response<User>>.
                    Type bodyType = getParameterUpperBound(0, (ParameterizedType) elementType);
                    Type responses = TypeToken.getParameterized(Observable.class,
                            TypeToken.getParameterized(Response.class, bodyType).getType()).getType();
                    // nextCallAdapter starts after this factory, so a later one, normally the
                    // RxJava2 factory, builds the Observable of Response that the wrapper maps.
                    CallAdapter<Object, Observable<Response<Object>>> delegate =
                            (CallAdapter<Object, Observable<Response<Object>>>) retrofit.nextCallAdapter(this, responses, annotations);
                    return new CallAdapter<Object, Observable<ApiResponse<Object>>>() {
                        @Override
                        public Type responseType() {
                            // Reports the body type the delegate found, so the response converter
                            // decodes the body as that type.
                            return delegate.responseType();
                        }

                        @Override
                        public Observable<ApiResponse<Object>> adapt(Call<Object> call) {
                            // Each Response the delegate emits, whether successful or not, is
                            // wrapped by ApiResponse's constructor. Network failures still arrive
                            // as Observable errors from the delegate.
                            return delegate.adapt(call).map(ApiResponse::new);
                        }
                    };
                }
            }
            return null;
        }
    }
}
