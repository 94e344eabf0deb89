/*
 * Loader manager bound to one lifecycle owner and its view-model store, both fixed at
 * construction. Its only behaviour here is the debug dump, which writes a one-line summary to the
 * given writer after the caller's prefix.
 */
package app.common;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/** AndroidX loader's LoaderManagerImpl: the loader manager of one owner, kept in its ViewModelStore. */
public final class LoaderManagerImpl extends LoaderManager {

  public final LifecycleOwner lifecycleOwner;
  public final ViewModelStore viewModelStore;

  public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
    this.lifecycleOwner = lifecycleOwner;
    this.viewModelStore = viewModelStore;
  }

  @Deprecated
  @Override
  public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    writer.print(prefix);
    // Prints a line such as LoaderManager{1b6d3586 in owner}, where the hex is the identity hash
    // rather than hashCode, so separate instances stay distinguishable.
    writer.println("LoaderManager{" + Integer.toHexString(System.identityHashCode(this)) + " in "
        + lifecycleOwner + "}");
  }
}
