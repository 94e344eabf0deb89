/*
 * Opens a content URI read-only as an AssetFileDescriptor through the ContentResolver for the
 * ContentLoader base, reports that type as its result class, and closes the results it hands out.
 */
package app.common;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A loader that opens an AssetFileDescriptor, which can subsequently be read and closed by the
 * client.
 */
public final class AssetFileDescriptorLoader extends ContentLoader {
    public AssetFileDescriptorLoader(ContentResolver resourceResolver, Uri uri) {
        super(resourceResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getResultClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * The cast means only objects returned by openDescriptor may be passed here.
     */
    @Override
    public void closeResult(Object result) throws IOException {
        ((AssetFileDescriptor) result).close();
    }

    @Override
    public Object openDescriptor(Uri uri, ContentResolver resolver)
            throws FileNotFoundException {
        AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r");
        // A null from the resolver becomes a FileNotFoundException, so callers get either a
        // descriptor or an exception.
        if (afd == null) {
            throw new FileNotFoundException(StringHelper.concat("FileDescriptor is null for: ", uri));
        }
        return afd;
    }
}
