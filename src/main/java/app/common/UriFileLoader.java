package app.common;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.InputStream;

/**
 * Loads data for a {@link String} path or URI by turning it into a {@link Uri} and delegating to a
 * {@link Uri} loader.
 */
public class UriFileLoader<Data> implements ModelLoader<String, Data> {
    public final ModelLoader<Uri, Data> uriLoader;

    public UriFileLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(String s) {
        // Every string is accepted here. Rejection happens in buildLoadData, which returns null
        // instead.
        return true;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(String model, int width, int height, Options options) {
        Uri uri = getFileUri(model);
        // Returns null when the model yields no URI or the wrapped loader declines that URI.
        return uri == null || !uriLoader.handles(uri) ? null : uriLoader.buildLoadData(uri, width, height, options);
    }

    private static Uri getFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // Absolute paths skip parsing, so characters such as '#' or '?' in a file name stay part
        // of the path and are not read as fragment or query.
        if (path.charAt(0) == '/') {
            return Uri.fromFile(new File(path));
        }

        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return Uri.fromFile(new File(path));
        }

        return uri;
    }

    /**
     * Concrete implementation for loading {@link ParcelFileDescriptor}s based on a path represented
     * as a {@link String}.
     */
    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        /**
         * Each factory wraps whatever Uri loader the registry provides for the same data type.
         */
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new UriFileLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    /**
     * Concrete implementation for loading {@link InputStream}s based on a path represented as a
     * {@link String}.
     */
    public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(ModelLoaderRegistry multiFactory) {
            return new UriFileLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }
    }

    /**
     * Concrete implementation for loading {@link AssetFileDescriptor}s based on a path represented
     * as a {@link String}.
     */
    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(ModelLoaderRegistry multiFactory) {
            return new UriFileLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }
    }
}
