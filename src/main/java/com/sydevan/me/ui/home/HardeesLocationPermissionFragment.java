/*
 * Reuses HomeLoginFragment's screen unchanged, adding only a stored mark that this screen has been
 * opened.
 */
package com.sydevan.me.ui.home;

import android.os.Bundle;

import app.common.AppPrefs;

/**
 * The location permission screen of the second home: as HomeLoginFragment, and shown once only
 * (SCREEN_LOCATION_PERMISSION_OPENED).
 */
public class HardeesLocationPermissionFragment extends HomeLoginFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apply writes the flag asynchronously; it is set again on every creation, including after
        // a configuration change.
        AppPrefs.getInstance().prefs.edit().putBoolean("SCREEN_LOCATION_PERMISSION_OPENED", true).apply();
    }
}
