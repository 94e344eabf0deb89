/*
 * Image model loader that accepts only http and https Uris. It passes each accepted Uri to a
 * loader keyed by a UrlCacheKey built from the Uri's string form. The nested factory builds it
 * from the registry's UrlCacheKey-to-InputStream loader.
 */
package app.common;

import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UrlLoader<Data> implements ModelLoader {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
    public final ModelLoader<UrlCacheKey, Data> urlLoader;

    public static class UrlLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new UrlLoader(multiFactory.build(UrlCacheKey.class, InputStream.class));
        }
    }

    public UrlLoader(ModelLoader<UrlCacheKey, Data> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean handles(Object o) {
        Uri model = (Uri) o;
        // The scheme must match exactly, so "HTTP" or a Uri without a scheme (null) is rejected.
        return SCHEMES.contains(model.getScheme());
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object o, int width, int height, Options options) {
        Uri model = (Uri) o;
        // Width, height and options pass through unchanged to the delegate.
        return this.urlLoader.buildLoadData(new UrlCacheKey(model.toString()), width, height, options);
    }
}
