/*
 * Each Request.load creates a wrapper whose start takes one of three paths. It makes a plain
 * unsigned load when caching is off or the key is empty, a signed load at once when the in-memory
 * version is younger than REFRESH_INTERVAL, or a background version check whose result goes to
 * CallbackDispatcher3 on the main thread. load(url, version) fills the checked field, which the
 * background callable returns; prepare and load(SearchItemCallback) decide what is written to
 * storage, and attach builds the Glide request. The shared cache map, the lazily built
 * OkHttpClient and the t_image_etag table hold state across wrappers.
 */
package com.sydevan.me.util;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.common.AppContainer;
import app.common.AppUtils;
import app.common.CallbackDispatcher2;
import app.common.CallbackDispatcher3;
import app.common.CustomizationTextFormatter;
import app.common.DeferredAction;
import app.common.ErrorConsumer;
import app.common.GetCartFromProductCallbackImpl;
import app.common.SearchItemCallback;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One image load with Glide. When the image's version is kept (enableCache), the load is signed
 * with the version the server gives the image (its ETag, or else its Last-Modified date), so Glide
 * keeps serving its cached copy until the server has a new one. Versions are stored in
 * t_image_etag, by image url, and asked of the server again once they are REFRESH_INTERVAL old.
 */
public final class GlideWrapper {
    /**
     * A version checked 11 hours ago is reused without asking the server; one checked 12 hours ago
     * or more is checked again.
     */
    public static final long REFRESH_INTERVAL = TimeUnit.HOURS.toMillis(12);
    /**
     * The versions known so far, by image key; cleared when the language changes.
     */
    public static final Map<String, SearchItemCallback> cache = new ConcurrentHashMap<>();

    /**
     * Built on first use by client() and shared by all wrappers.
     */
    private static OkHttpClient httpClient;

    public final Request config;
    /**
     * Passed to Glide for every load, and to the storage step as well.
     */
    public final ImageListener listener;
    /**
     * The answer of the last version check.
     */
    private GetCartFromProductCallbackImpl checked;

    private GlideWrapper(Request config) {
        this.config = config;
        this.listener = new ImageListener(this);
    }

    private void start() {
        // With caching off or no key there is no server request and no signature, so Glide caches
        // the image by its url alone.
        if (!config.enableCache || CustomizationTextFormatter.isEmpty(config.imageKey)) {
            attach(config.view, null);
            return;
        }
        SearchItemCallback known = cache.get(config.imageKey);
        // refreshTime is in milliseconds, like currentTimeMillis. A version read 1 hour ago passes
        // the test; a version read 13 hours ago does not.
        if (known != null && System.currentTimeMillis() - known.refreshTime < REFRESH_INTERVAL) {
            // changed is false, since the version came from memory and there is nothing new to
            // store.
            attach(config.view, new GetCartFromProductCallbackImpl(known, false));
            return;
        }
        // Until the server answers, the image shows in the version known, if any.
        Single.fromCallable(() -> {
            new CallbackDispatcher2(this).run();
            // If checked is still null here, RxJava 2 treats the null as an error, and the error
            // branch attaches the image with the known version.
            return checked;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher3(this),
                        error -> attach(config.view, known == null ? null : new GetCartFromProductCallbackImpl(known, false)));
    }

    /**
     * Asks the server for the version of the image at url and fills version with it (off the main
     * thread). A server that can't be reached leaves the version known before, if any.
     */
    public void load(String url, SearchItemCallback version) {
        // The memory copy is looked up by image key, the table row by url; memory is tried first.
        SearchItemCallback stored = cache.get(config.imageKey);
        if (stored == null) {
            stored = readStored(url);
        }
        // url and refreshTime are set before the request, so even a failed check records when it
        // was tried.
        version.url = url;
        version.refreshTime = System.currentTimeMillis();
        // HEAD fetches headers only, and try-with-resources closes the response. A non-2xx answer
        // leaves the version fields as they were.
        try (Response response = client().newCall(new okhttp3.Request.Builder().url(url).head().build()).execute()) {
            if (response.isSuccessful()) {
                version.date = response.header("Last-Modified");
                // Without an ETag, the Last-Modified date serves as the code; when both headers
                // are absent the code stays null.
                version.code = response.header("ETag", version.date);
            }
        } catch (IOException | IllegalArgumentException e) {
            // no answer: the version stays as known
        }
        // Example: with stored code "a" and the server unreachable, the code becomes "a" and
        // changed comes out false.
        if (version.code == null && stored != null) {
            version.code = stored.code;
            version.date = stored.date;
        }
        // changed is true when there was no earlier version or the codes differ. Example: stored
        // "a" and server "b" give true; stored "a" and server "a" give false.
        checked = new GetCartFromProductCallbackImpl(version, stored == null || !Objects.equals(stored.code, version.code));
    }

    /**
     * The row to store for a checked version: the version when it is new, null when only the
     * time of the check is to be stored.
     */
    public SearchItemCallback prepare(GetCartFromProductCallbackImpl check) {
        // A null result tells load(SearchItemCallback) to record only the time of the check.
        return check.changed ? check.version : null;
    }

    /**
     * Stores a new version of the image (or, for null, the time it was checked), in the
     * background.
     */
    public void load(SearchItemCallback version) {
        // A new version is stored from the row itself; for a time-only update only the image url
        // is given.
        DeferredAction store = version != null ? new DeferredAction(listener, version) : new DeferredAction(listener, config.imageUrl);
        // Runs on the io thread. ErrorConsumer.INSTANCE receives both completion and failure, so a
        // failed write is handled rather than left unhandled.
        Completable.fromAction(store).subscribeOn(Schedulers.io()).subscribe(ErrorConsumer.INSTANCE, ErrorConsumer.INSTANCE);
    }

    /**
     * Loads the image into the view, signed with the checked version when there is one.
     */
    public void attach(ImageView view, GetCartFromProductCallbackImpl check) {
        // A null view leaves nothing to load into, and the check's result is dropped.
        if (view == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(view).load(config.imageUrl)
                .placeholder(config.placeholder)
                .error(config.errorPlaceholder)
                .listener(listener);
        // Without a key the image loads unsigned, just as when caching is off.
        if (check != null && check.version.getKey() != null) {
            // Example: key "k1" and size class BANNER_MEDIUM give "k1#BANNER_MEDIUM". A new server
            // version changes the key, so Glide misses its cached copy and fetches again.
            builder = builder.signature(new ObjectKey(check.version.getKey() + "#" + config.sizeType));
        }
        // An explicit radius wins. Failing that, transformType 1 gives 8dp converted to pixels,
        // and anything else gives 0. Example: radius 0 and transformType 1 give dpToPx(8).
        int radius = config.radius > 0 ? config.radius : config.transformType == 1 ? AppUtils.dpToPx(8) : 0;
        // CenterCrop comes first, so the corners are rounded on the cropped image.
        if (config.centerCrop && radius > 0) {
            builder = builder.transform(new CenterCrop(), new RoundedCorners(radius));
        } else if (config.centerCrop) {
            builder = builder.transform(new CenterCrop());
        } else if (radius > 0) {
            builder = builder.transform(new RoundedCorners(radius));
        }
        builder.into(view);
    }

    private static SearchItemCallback readStored(String url) {
        // The url is bound as a parameter, and only the first matching row is used.
        try (Cursor cursor = AppContainer.getInstance().database.query(
                "SELECT etag, lastModified, imageRefreshTime FROM t_image_etag WHERE imageName = ?", new Object[]{url})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            SearchItemCallback stored = new SearchItemCallback();
            stored.url = url;
            // The column indexes follow the order of the SELECT list.
            stored.code = cursor.getString(0);
            stored.date = cursor.getString(1);
            stored.refreshTime = cursor.getLong(2);
            return stored;
        }
    }

    /**
     * Synchronized because version checks run on io threads, possibly at once; all of them share a
     * single client.
     */
    private static synchronized OkHttpClient client() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Hears how a load ended: when the image could not be had, its version is forgotten, so the
     * next load asks the server again.
     */
    public static final class ImageListener implements RequestListener<Drawable> {
        public final GlideWrapper wrapper;

        public ImageListener(GlideWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Only the memory entry is removed. The table row stays, so the next start checks the
            // server again and falls back to that row if the server gives no answer.
            if (wrapper.config.imageKey != null) {
                cache.remove(wrapper.config.imageKey);
            }
            // Returning false lets Glide go on and show the error placeholder.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
            // Returning false leaves Glide to put the image into the view itself.
            return false;
        }
    }

    /**
     * What to load and how: the image's key (the name its version is kept under) and url, the
     * drawables shown while it loads and when it fails, whether its version is kept, its size class
     * (BANNER_MEDIUM, ...; images of other classes are cached apart), its corner radius in pixels,
     * whether it is cropped to fill the view, and its transform (1 rounds the corners, by 8dp when
     * no radius is given).
     */
    public static final class Request {
        public String imageKey;
        public String imageUrl;
        public Drawable placeholder;
        public Drawable errorPlaceholder;
        public boolean enableCache;
        /**
         * Part of the signature, so each size class of one image is cached separately.
         */
        public String sizeType;
        /**
         * In pixels; any value above 0 overrides the transformType default.
         */
        public int radius;
        public boolean centerCrop;
        public int transformType;
        public ImageView view;

        /**
         * The wrapper reads this Request throughout, including in callbacks after load returns, so
         * its fields should not change while the image is loading.
         */
        public void load(ImageView view) {
            this.view = view;
            new GlideWrapper(this).start();
        }
    }
}
