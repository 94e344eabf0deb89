/*
 * Waits SPLASH_DURATION_MS on the main thread, then reads the stored user into userLiveData, where
 * an observer tied to the view lifecycle takes it up. The host must implement Navigator. The
 * pending read is cancelled in onDestroyView, and a rebuilt view posts it again.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.R;
import com.sydevan.me.data.model.UserModel;

import app.common.AppPrefs;
import app.common.LiveDataObserver;

/**
 * The start screen's content: the brand with a progress while the splash lasts; then the stored
 * user is loaded and the navigator opens home, or the pickup link it was given (linkType 13 in
 * the arguments).
 */
public class SplashVideoFragment extends Fragment {

    /**
     * Delay in milliseconds before the stored user is read, so the splash shows for at least 1.5
     * s.
     */
    public static final long SPLASH_DURATION_MS = 1500L;

    public Navigator navigator;
    public ProgressBar pbSplash;
    /** The stored user, once the splash is over; LiveDataObserver moves on from it. */
    public final MutableLiveData<UserModel> userLiveData = new MutableLiveData<>();
    /**
     * Bound to the main looper, so loadUser runs on the main thread, where
     * MutableLiveData.setValue must be called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loadUser = () -> userLiveData.setValue(AppPrefs.getInstance().getUser());

    public static SplashVideoFragment newInstance(Bundle linkArguments) {
        SplashVideoFragment fragment = new SplashVideoFragment();
        fragment.setArguments(linkArguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host can't navigate, rather than later when the splash ends.
        if (!(context instanceof Navigator)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        navigator = (Navigator) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_video, container, false);
        pbSplash = view.findViewById(R.id.pb_splash);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A value already set, as when the view is rebuilt, is delivered again to this new
        // observer once it is active.
        userLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(this));
        handler.postDelayed(loadUser, SPLASH_DURATION_MS);
    }

    @Override
    public void onDestroyView() {
        // Stops a pending read from firing after the view and its observer are gone.
        handler.removeCallbacks(loadUser);
        super.onDestroyView();
    }

    public void hideProgressDialog() {
        // pbSplash is set only in onCreateView, so this does nothing before the view exists.
        if (pbSplash != null) {
            pbSplash.setVisibility(View.GONE);
        }
    }

    /**
     * Where the splash leads; implemented by the start activities.
     */
    public interface Navigator {
        void openHome();

        /** Opens home on the pickup link whose data the arguments hold. */
        void openDeepLink(Bundle linkArguments);
    }
}
