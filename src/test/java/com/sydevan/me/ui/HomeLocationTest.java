/*
 * Tests the home's location header and saved addresses. Without location permission, "not now"
 * leaves the header asking the user to select a location. With permission granted, location fixes
 * are fed to the home's permission helper listener: a fix in the country shows its locality, and a
 * fix elsewhere offers to change the country. The map has no real implementation under
 * Robolectric, so a proxy map whose camera rests on a point stands in for it. Through that map two
 * addresses are saved, listed, and one is chosen.
 */
package com.sydevan.me.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.R;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeLoginFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import app.common.DeferredAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Where I am and where to deliver, on the home: the header from a location fix, or asking
 * for a location without the permission, and addresses saved on the map then chosen
 * from the saved list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest extends UserRun {

    /**
     * Both fine and coarse location are denied, granted and reported together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void fixInTheCountryShowsItsLocalityAndOneAbroadOffersAnotherCountry() throws Exception {
        // a start without the location permission: "not now" on the screen asking for it
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        FragmentActivity unplaced = (FragmentActivity) launch();
        tap(shown(unplaced, HomeLoginFragment.class).getView().findViewById(R.id.btn_not_now));
        HomeFragment selecting = shown(unplaced, HomeFragment.class);
        // The header shows the select-location string in upper case.
        assertEquals(unplaced.getString(R.string.select_location).toUpperCase(), selecting.tvDeliverTo.getText().toString());
        assertEquals(unplaced.getString(R.string.select), selecting.btnChangeLocation.getText().toString());
        // Ends the first activity's lifecycle so the next launch starts from scratch with the
        // permission still undecided.
        foreground.pause().stop().destroy();

        // the next start, the permission granted on that screen (the system's answer, which
        // Robolectric has no dialog for, goes to the method it reaches)
        FragmentActivity home = (FragmentActivity) launch();
        HomeLoginFragment ask = shown(home, HomeLoginFragment.class);
        tap(ask.getView().findViewById(R.id.btn_allow_location));
        // The grant is recorded in the shadow before the result is delivered, so any permission
        // check the handler makes sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The result is delivered by hand with the fragment's own request code.
        ask.onRequestPermissionsResult(HomeLoginFragment.LOCATION_PERMISSION_REQUEST, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        HomeFragment fragment = shown(home, HomeFragment.class);
        // The home must have registered itself as the helper's listener; fix delivers locations to
        // that listener.
        assertSame("the home asked for no fix", fragment, fragment.permissionHelper.listener);

        fix(fragment, 25.1975, 55.2790);
        waitFor("no locality in the header: " + fragment.tvAdress.getText(),
                () -> fragment.tvAdress.getText().toString().startsWith("Downtown Dubai"));

        // A fix outside the country.
        fix(fragment, 29.3760, 47.9770);
        waitFor("no change-country prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The latest dialog must be the change-country prompt, which is identified by its title.
        assertEquals(home.getString(R.string.change_country), ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void addressesSavedOnTheMapAreListedByChangeAndTheChosenOneShown() throws Exception {
        signIn("501234567");
        FragmentActivity home = (FragmentActivity) launch();
        HomeFragment fragment = shown(home, HomeFragment.class);
        tap(fragment.btnChangeLocation);
        // With nothing saved yet, Change opens the map directly.
        saveOnMap(shown(home, LocationFragment.class), 25.1975, 55.2790, "Tower One", "101");
        tap(fragment.btnChangeLocation);
        // Once an address is saved, Change opens the saved list, and a second address is added
        // from there.
        tap(shown(home, SavedAddressFragment.class).btnAddAddress);
        saveOnMap(shown(home, LocationFragment.class), 25.2100, 55.2500, "Beach Villa", "7");

        tap(fragment.btnChangeLocation);
        SavedAddressFragment saved = shown(home, SavedAddressFragment.class);
        waitFor("not both addresses listed", () -> saved.rvSavedAddresses.getChildCount() == 2);
        // The rows are searched by their text, since the list's order is not asserted.
        View towerOne = null;
        for (int i = 0; i < 2; i++) {
            View row = saved.rvSavedAddresses.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_address_text)).getText().toString().contains("Tower One")) {
                towerOne = row;
            }
        }
        // A saved address's row shows flat, building, locality, city and country.
        assertEquals("101, Tower One, Downtown Dubai, Dubai, United Arab Emirates",
                ((TextView) towerOne.findViewById(R.id.tv_address_text)).getText().toString());
        tap(towerOne);
        // Choosing an address returns to the same home fragment instance instead of a new one.
        assertSame(fragment, shown(home, HomeFragment.class));
        assertEquals("Tower One, , Downtown Dubai, Dubai, United Arab Emirates", fragment.tvAdress.getText().toString());
    }

    /** Pins the point on the map screen, and saves it with the building and flat. */
    static void saveOnMap(LocationFragment map, double lat, double lng, String building, String flat) throws Exception {
        pinOnMap(map, lat, lng);
        // Gives the screen time to respond to the camera settling before the address is confirmed.
        idle(500);
        tap(map.getView().findViewById(R.id.btn_confirm_location));
        LocationAddressBottomSheet sheet = shown(map.getActivity(), LocationAddressBottomSheet.class);
        sheet.etBuildingName.setText(building);
        sheet.etFlatNo.setText(flat);
        tap(sheet.btnContinue);
        // Gives the save time to finish before the caller taps Change again.
        idle(1000);
    }

    /**
     * Robolectric has no map: the screen gets one whose camera rests on the point (onMapReady, as
     * getMapAsync calls it), and hears that the camera settled (the listener the map calls).
     */
    static void pinOnMap(LocationFragment screen, double lat, double lng) {
        // Zoom 19, with tilt and bearing 0.
        CameraPosition camera = new CameraPosition(new LatLng(lat, lng), 19, 0, 0);
        // A proxy method that returns null for a primitive return type throws on unboxing, so
        // boolean, float and int methods return false, 0f and 0; every other method returns null.
        IGoogleMapDelegate delegate = (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> method.getName().equals("getCameraPosition") ? camera
                        : method.getReturnType() == boolean.class ? (Object) false : method.getReturnType() == float.class ? (Object) 0f
                        : method.getReturnType() == int.class ? (Object) 0 : null);
        screen.onMapReady(new GoogleMap(delegate));
        // The settle event is raised after onMapReady so the listener reads the camera of the map
        // it was just given.
        screen.cameraIdleListener.onCameraIdle();
    }


    /**
     * Robolectric has no fused location provider: the fix goes to the success listener that the
     * home's location request hands the provider (LocationHelper.requestLocation).
     */
    static void fix(HomeFragment fragment, double lat, double lng) throws InterruptedException {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The location goes to the success handler, wrapped together with the helper and its
        // listener.
        new DeferredAction(fragment.permissionHelper, fragment.permissionHelper.listener).onSuccess(location);
        idle(500);
    }
}
