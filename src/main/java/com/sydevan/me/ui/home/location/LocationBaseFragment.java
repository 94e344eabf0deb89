/*
 * Shared lifecycle and helpers for the screens that choose an order type and place. Subclasses
 * supply the layout id, the order type and how to switch modes. onCreate makes the LocationHelper,
 * onCreateView inflates the layout and binds views with ButterKnife, and onDestroyView stops
 * location updates and unbinds. refreshLocation asks the helper for a location, and
 * onLocationUpdated stores it as lastLocation and stops updates after each fix arrives.
 */
package com.sydevan.me.ui.home.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.common.BaseFragment;
import app.common.LocationHelper;

/**
 * Base of the screens that fix where the order goes: the delivery map, pickup, drive-thru,
 * dine-in, carhop and saved addresses. It inflates getLayoutId(), binds the views, keeps the
 * last device location fix and the text the user last typed, and offers the helpers these
 * screens share.
 */
public abstract class LocationBaseFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; views bound through it must not be used
     * after that.
     */
    public Unbinder unbinder;
    /** The text last typed in the screen's search or code field. */
    public String currentInput;
    /**
     * Created in onCreate, so it lives as long as the fragment, across view recreations.
     */
    public LocationHelper locationProvider;
    /** The last device location received, null until one arrives. */
    public Location lastLocation;

    /**
     * Inflated in onCreateView, so the layout must hold every view the subclass binds with
     * ButterKnife.
     */
    public abstract int getLayoutId();

    /** The order type this screen sets: DELIVERY, STORE, DRIVETHRU, DINEIN or CARHOP. */
    public abstract String getOrderType();

    /** Switches to the screen of another order type (STORE, DRIVETHRU, CARHOP, DINEIN). */
    public abstract void onOrderModeSelected(String orderMode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is available in onCreate because the fragment is already attached.
        locationProvider = new LocationHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding needs the inflated view, so it happens right after inflation and before the view
        // is returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped with the view, so no fix arrives for a screen whose views are gone; lastLocation
        // keeps its value.
        if (locationProvider != null) {
            locationProvider.stopLocationUpdates();
        }
        if (unbinder != null) {
            // Clears the bound view fields so destroyed views are not kept alive; the null
            // assignment stops a second unbind.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** Asks for a fresh device location, as after location permission has been granted. */
    public void refreshLocation() {
        // Skipped when the fragment is not added, for example after removal, so no request
        // outlives the screen.
        if (locationProvider != null && isAdded()) {
            // The method reference calls onLocationUpdated, so a subclass that overrides it
            // receives each fix.
            locationProvider.requestLocation(this::onLocationUpdated);
        }
    }

    /** A device location fix arrived; it is kept as lastLocation. */
    public void onLocationUpdated(Location location) {
        lastLocation = location;
        if (locationProvider != null) {
            // Updates stop after every fix received, so each refreshLocation call leads to one
            // stored fix.
            locationProvider.stopLocationUpdates();
        }
    }

    public void showError(String message) {
        // Null or empty messages, and a detached fragment, show nothing.
        if (getContext() != null && message != null && message.length() > 0) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens this app's system settings page, where location permission can be given. */
    public void openSettings() {
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // NEW_TASK lets the settings page open as a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /** Lets the window shrink above the keyboard, so a sheet's fields stay visible. */
    public void setKeyboardMode() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            // ADJUST_RESIZE stays on the activity's window after this screen leaves, until
            // something sets another mode.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void showKeyboard() {
        // Needs a view that already has focus; without one, nothing happens.
        View focused = getActivity() != null ? getActivity().getCurrentFocus() : null;
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) focused.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a soft request that the system may decline.
            imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
