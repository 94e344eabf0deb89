/*
 * A SavedAddressFragment whose add button goes through ClickHandler instead of opening the map at
 * once. The permission result is handed to PermissionHelper, and whether permission is granted or
 * denied, the map opens through onAddAddress.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.os.Bundle;
import android.view.View;

import com.sydevan.me.R;
import com.sydevan.me.data.model.promotions.Deal;

import app.common.ClickHandler;
import app.common.PermissionHelper;

/**
 * Saved addresses as the second home opens them: adding an address asks for location
 * permission first, so the map can start at the device location.
 */
public class HardeesSavedAddressFragment extends SavedAddressFragment implements PermissionHelper.PermissionCallback {

    public static HardeesSavedAddressFragment newInstance(boolean isForCart, boolean isForCheckout, Deal deal) {
        HardeesSavedAddressFragment fragment = new HardeesSavedAddressFragment();
        fragment.setArguments(arguments(isForCart, isForCheckout, deal));
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This replaces the listener the base set in onViewCreated, so it must stay after the
        // super call.
        btnAddAddress.setOnClickListener(new ClickHandler(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base sees the result first; PermissionHelper then gets this fragment as its callback
        // for the granted or denied case.
        PermissionHelper.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        onAddAddress();
    }

    /** Without permission the map still opens, at the default location. */
    @Override
    public void onPermissionDenied(boolean neverAskedAgain, int permissionRequestCode) {
        // The message shows only when the system will not ask again; a plain denial opens the map
        // without it.
        if (neverAskedAgain) {
            showError(getString(R.string.s1_location_permission_needed));
        }
        onAddAddress();
    }
}
