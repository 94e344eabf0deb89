/*
 * Forwards each fragment lifecycle notification it overrides to the shared Instabug tracking
 * delegate, passing only the fragment; the manager, context, view and saved-state arguments are
 * dropped.
 */
package app.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.instabug.library.tracking.InstabugInternalTrackingDelegate;

public class InstabugFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void a(FragmentManager fragmentManager, Fragment fragment, Context context) {
        InstabugInternalTrackingDelegate.getInstance().onFragmentAttached(fragment);
    }

    @Override
    public void b(FragmentManager fragmentManager, Fragment fragment) {
        InstabugInternalTrackingDelegate.getInstance().onFragmentDetached(fragment);
    }

    @Override
    public void c(FragmentManager fragmentManager, Fragment fragment) {
        InstabugInternalTrackingDelegate.getInstance().onFragmentPaused(fragment);
    }

    @Override
    public void d(FragmentManager fragmentManager, Fragment fragment) {
        InstabugInternalTrackingDelegate.getInstance().onFragmentResumed(fragment);
    }

    @Override
    public void e(FragmentManager fragmentManager, Fragment fragment) {
        InstabugInternalTrackingDelegate.getInstance().onFragmentStarted(fragment);
    }

    @Override
    public void f(FragmentManager fragmentManager, Fragment fragment) {
        InstabugInternalTrackingDelegate.getInstance().onFragmentStopped(fragment);
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle bundle) {
        // View creation is forwarded without the view or the bundle, so the delegate sees only
        // which fragment created its view.
        InstabugInternalTrackingDelegate.getInstance().onFragmentViewCreated(fragment);
    }
}
