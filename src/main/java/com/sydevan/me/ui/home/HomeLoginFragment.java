/*
 * Gates the home screen on the user's answer about location. onAttach takes the host activity as
 * the HomeLoginListener. onCreateView wires three actions to that listener: ask for the
 * permission, skip straight to home, or log in. onRequestPermissionsResult stores a permanent
 * refusal in shared preferences and then always calls openHome. Because onAttach runs before
 * onCreateView, the listener is set before any button can use it.
 */
package com.sydevan.me.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sydevan.me.R;

import app.common.AppPrefs;
import app.common.BaseFragment;

/**
 * The screen shown before home while the app may not read the location: it asks for the location
 * permission, or lets the user go on without it or log in first. Home opens once the user has
 * answered; a refusal for good is remembered (dont_ask_again), so later starts go straight home.
 */
public class HomeLoginFragment extends BaseFragment {

    /**
     * Request code checked in onRequestPermissionsResult, so results for other requests made
     * through this fragment are ignored.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 1101;
    /**
     * Fine and coarse location are asked for together, and either one being granted counts as
     * granted below.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public HomeLoginListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time with a clear message instead of with a ClassCastException on the
        // first click.
        if (!(context instanceof HomeLoginListener)) {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
        listener = (HomeLoginListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_login, container, false);
        view.findViewById(R.id.btn_allow_location).setOnClickListener(v ->
                requestPermissions(LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST));
        view.findViewById(R.id.btn_not_now).setOnClickListener(v -> listener.openHome());
        View login = view.findViewById(R.id.tv_login);
        // The login link is for guests only.
        login.setVisibility(AppPrefs.getInstance().getIsGuestFlag() == 1 ? View.VISIBLE : View.GONE);
        login.setOnClickListener(v -> listener.openLogin());
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code returns before any preference is written or home is opened.
        if (requestCode != LOCATION_PERMISSION_REQUEST) return;
        boolean granted = false;
        for (int result : grantResults) {
            // OR over every result, so granted is true if any entry is PERMISSION_GRANTED. For
            // example, coarse granted and fine denied gives true, while an empty grantResults
            // array leaves it false.
            granted |= result == PackageManager.PERMISSION_GRANTED;
        }
        // After a refusal, a false rationale answer for fine location is taken to mean the system
        // will no longer show the dialog, so the refusal is stored as permanent. Only the fine
        // permission is consulted here.
        if (!granted && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppPrefs.getInstance().prefs.edit().putBoolean("dont_ask_again", true).apply();
        }
        // Reached both on grant and on refusal, so answering the dialog always leads home.
        listener.openHome();
    }

    /**
     * What this screen leads to; implemented by the home activity.
     */
    public interface HomeLoginListener {
        void openHome();

        void openLogin();
    }
}
