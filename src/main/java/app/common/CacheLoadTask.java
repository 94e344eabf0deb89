/*
 * Packages the four arguments of one CacheLoader.load call as a Callable, so the load can be
 * submitted to an executor and its result read back.
 */
package app.common;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public class CacheLoadTask implements Callable {

    public final String cacheKey;
    public final Context context;
    public final FontRequest loader;
    public final int loadMode;

    public CacheLoadTask(String cacheKey, Context context,
                         FontRequest loader, int loadMode) {
        this.cacheKey = cacheKey;
        this.context = context;
        this.loader = loader;
        this.loadMode = loadMode;
    }

    @Override
    public Object call() throws Exception {
        // Any exception thrown by load passes straight out of call.
        return CacheLoader.load(cacheKey, context, loader, loadMode);
    }
}
