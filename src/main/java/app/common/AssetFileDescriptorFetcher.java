/*
 * Specializes Glide's asset fetcher to produce a ParcelFileDescriptor: the base class passes its
 * asset manager and path to loadResource, reports getDataClass as the loaded type, and hands the
 * loaded object back to close when it is done with it.
 */
package app.common;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;

/**
 * Reads an asset through its AssetFileDescriptor as a ParcelFileDescriptor.
 */
public class AssetFileDescriptorFetcher extends AssetPathFetcher {

    public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public Object loadResource(AssetManager assetManager, String assetPath)
            throws IOException {
        // openFd works only for assets stored uncompressed in the package; for a compressed asset
        // it throws IOException.
        return assetManager.openFd(assetPath).getParcelFileDescriptor();
    }

    @Override
    public void close(Object data) throws IOException {
        ((ParcelFileDescriptor) data).close();
    }
}
