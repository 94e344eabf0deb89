/*
 * Abstract loader manager whose factory builds an implementation bound to an owner's lifecycle and
 * view-model store, with callbacks for loader creation, finished loads and resets.
 */
package app.common;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
	
	public interface LoaderCallbacks<D> {
	    Loader<D> onCreateLoader(int id, Bundle args);
	    void onLoadFinished(Loader<D> loader, D data);
	    void onLoaderReset(Loader<D> loader);
	}
	
    /**
     * The type bound requires a single owner that is both a LifecycleOwner and a
     * ViewModelStoreOwner. Each call constructs a new LoaderManagerImpl.
     */
    public static <T extends LifecycleOwner &
            ViewModelStoreOwner> LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }
    
    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer,
            String[] args);

}
