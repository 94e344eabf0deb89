/*
 * Adds camera tracking to the delivery map. When a move starts, isCameraMoving is set and, for
 * moves not made by a gesture, skipNextIdle is set too, both before the base handling runs. The
 * camera-idle listener is a CallbackDispatcher2 bound to this fragment rather than the base's own.
 * The public helpers act on the map screen from outside: they apply a camera stop, close
 * suggestions or show the mismatch.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sydevan.me.R;
import com.sydevan.me.data.model.promotions.Deal;

import app.common.CallbackDispatcher2;

/**
 * The delivery-location map as the second home opens it. It shows the same map screen;
 * when the camera stops, the pin's address is resolved only inside the current country
 * (CallbackDispatcher2), and a pin in another country shows the country mismatch. The map is the
 * play-services-maps GoogleMap of LocationFragment.
 */
public class HardeesLocationFragment extends LocationFragment {

    /** Where the camera last stopped. */
    public LatLng cameraTarget;
    /**
     * Set true at every move start; nothing in this class resets it.
     */
    public boolean isCameraMoving;
    /** Set to keep the next camera stop from showing the loading state (a programmatic move). */
    public boolean skipNextIdle;

    /**
     * Arguments go in a Bundle so the fragment can be re-created with them; the deal may be null.
     */
    public static HardeesLocationFragment newInstance(boolean isForCheckout, boolean isForCart, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout", isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putParcelable("deal", deal);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void createCameraIdleListener() {
        // Overrides the base factory, so the camera-idle listener that gets created is a
        // CallbackDispatcher2 holding this fragment.
        cameraIdleListener = new CallbackDispatcher2(this);
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        isCameraMoving = true;
        // Moves started by the app or by the maps API set skipNextIdle; a user drag does not, so
        // only drags lead to the loading state at the next stop.
        if (reason != GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            skipNextIdle = true;
        }
        super.onCameraMoveStarted(reason);
    }

    /**
     * The camera stopped on a spot whose address is being looked up: the spot becomes the
     * location to save, its address not known yet, and the confirm button follows.
     */
    public void refreshMarker() {
        // cameraTarget is taken as it stands, so before any stop has been recorded the location to
        // save becomes null.
        selectedLatLng = cameraTarget;
        hasAddressText = false;
        updateConfirmButton();
    }

    /** Closes the search suggestions. */
    public void hideSuggestions() {
        etSearchAddress.dismissDropDown();
    }

    /** The pin is outside the chosen country: nothing can be delivered there. */
    public void showCountryMismatch(String country) {
        // A null country becomes an empty string, so the message never shows the word null in its
        // place.
        showNonDeliverable(getString(R.string.s1_outside_country, country != null ? country : ""));
    }
}
