/*
 * Abstract host base that ties a FragmentActivity to a new fragment manager, its context and a
 * Handler. Subclasses supply the host object, the inflater, menu invalidation, dumping, and the
 * save-state and rationale decisions.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainer;
import androidx.fragment.app.FragmentManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentHostCallbacks<E> extends FragmentContainer {
    public final Activity activity;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final Handler handler;

    public abstract E getHost();

    public abstract LayoutInflater getLayoutInflater();

    public abstract void invalidateOptionsMenu();

    public abstract void dump(String prefix, FileDescriptor fd,
                              PrintWriter writer, String[] args);

    public abstract boolean onShouldSaveFragmentState(Fragment fragment);

    public abstract boolean shouldShowRationale(String name);

    public FragmentHostCallbacks(androidx.fragment.app.FragmentActivity host) {
        this.fragmentManager = new FragmentManagerImpl();
        this.activity = host;
        // activity is assigned before this check, so a null host still ends construction with
        // NullPointerException.
        java.util.Objects.requireNonNull(host, "context == null");
        this.context = host;
        // The no-argument Handler binds to the constructing thread's Looper, so this must be built
        // on a thread that has one.
        this.handler = new Handler();
    }
}
