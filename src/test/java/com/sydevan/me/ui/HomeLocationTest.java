package com.sydevan.me.ui;

import android.app.Dialog;
import android.location.Location;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.DeferredAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Where I am and where to deliver, on the home (issue 12): the home's location header from a fix.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest extends UserRun {

    @Test
    public void fixInTheCountryShowsItsLocalityAndOneAbroadOffersAnotherCountry() throws Exception {
        FragmentActivity home = (FragmentActivity) launch();
        HomeFragment fragment = shown(home, HomeFragment.class);
        assertSame("the home asked for no fix", fragment, fragment.permissionHelper.listener);

        fix(fragment, 25.1975, 55.2790);
        waitFor("no locality in the header: " + fragment.tvAdress.getText(),
                () -> fragment.tvAdress.getText().toString().startsWith("Downtown Dubai"));

        fix(fragment, 29.3760, 47.9770);
        waitFor("no change-country prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.change_country), ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Robolectric has no fused location provider: the fix goes to the success listener that the
     * home's location request hands the provider (LocationHelper.requestLocation).
     */
    static void fix(HomeFragment fragment, double lat, double lng) throws InterruptedException {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        new DeferredAction(fragment.permissionHelper, fragment.permissionHelper.listener).onSuccess(location);
        idle(500);
    }
}
