/*
 * Fetches the config and pickup locations once and hosts the splash fragment as its Navigator.
 * When the fragment calls openHome or openDeepLink, the activity starts getHomeActivity() with the
 * extras it needs and finishes itself.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.HomeActivity;

import app.common.AppContainer;
import app.common.BaseActivity;
import app.common.CartController;

/**
 * The app's launcher: shows the splash (SplashVideoFragment), then opens HomeActivity. The
 * reorder shortcut (action REORDER_ACTION with REORDER_DATA) is handed on to home, and so is a
 * pickup link given under "data" (a bundle with linkType 13), as the "deepPickUpHome" bundle.
 */
public class SplashActivity extends BaseActivity implements SplashVideoFragment.Navigator {

    /** The home activity the splash leads to. */
    public Class<? extends Activity> getHomeActivity() {
        // Subclasses override this to change the target of both navigation paths at once.
        return HomeActivity.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs only on a first creation: after recreation the fragment manager restores the splash
        // fragment itself, and the fetches are not repeated.
        if (savedInstanceState == null) {
            // the config from the backend, the country's settings (minimum order, ways of ordering on home) into the preferences
            CartController controller = new CartController(AppContainer.getInstance());
            controller.fetchForceUpgradeConfig();
            // the store screens' cities and stores, on a first start in the country
            controller.fetchPickupLocations(true);
            // replace keeps a single splash fragment in the container; without a "data" extra,
            // getBundleExtra returns null and the fragment gets no arguments.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_splash_container, SplashVideoFragment.newInstance(getIntent().getBundleExtra("data")), "SplashVideoFragment")
                    .commit();
        }
    }

    @Override
    public void openHome() {
        Intent intent = new Intent(this, getHomeActivity());
        Intent launch = getIntent();
        // equalsIgnoreCase is false for a null action, so a plain launch skips this; the reorder
        // action is passed on only when its text is present too.
        if (launch != null && "REORDER_ACTION".equalsIgnoreCase(launch.getAction()) && launch.hasExtra("REORDER_DATA")) {
            intent.setAction("REORDER_ACTION");
            intent.putExtra("REORDER_DATA", launch.getStringExtra("REORDER_DATA"));
        }
        startActivity(intent);
        // Finishing removes the splash, so Back from home does not return to it.
        finish();
    }

    @Override
    public void openDeepLink(Bundle linkArguments) {
        Intent intent = new Intent(this, getHomeActivity());
        intent.putExtra("deepPickUpHome", linkArguments);
        startActivity(intent);
        finish();
    }
}
