/*
 * Keeps the whole splash flow and changes only the home activity it leads to, which both openHome
 * and openDeepLink start.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.app.Activity;

import com.sydevan.me.ui.home.HardeesHomeActivity;

/**
 * The splash on the second paths (pickup links and links opened while logged out): as
 * SplashActivity, leading to HardeesHomeActivity.
 */
public class HardeesSplashActivity extends SplashActivity {

    @Override
    public Class<? extends Activity> getHomeActivity() {
        return HardeesHomeActivity.class;
    }
}
