/*
 * Success callback of a location settings check that starts updates with the helper's client,
 * request and callback; all three must be set on the helper before this runs, and a null client
 * throws.
 */
package app.common;

import android.os.Looper;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The device's location settings allow the helper's request: location updates are started, and
 * delivered on the main thread.
 */
public final class LocationSettingsSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final LocationHelper helper;

    public LocationSettingsSuccessListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(LocationSettingsResponse response) {
        // The main looper makes the update callback run on the UI thread, where the listener can
        // touch views.
        helper.fusedLocationClient.requestLocationUpdates(helper.locationRequest, helper.locationCallback, Looper.getMainLooper());
    }
}
