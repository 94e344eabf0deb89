/*
 * One-shot update callback that turns the first usable fix into a single listener call.
 */
package app.common;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Receives the fresh location the helper asked for when no last known one existed: hands it to the
 * helper's listener and stops the updates, since one fix is all that is wanted.
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final LocationHelper helper;

    public LocationUpdateCallback(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // A null result, or one with no last location, is ignored, and updates keep running until
        // a fix arrives.
        Location location = result == null ? null : result.getLastLocation();
        if (location == null) {
            return;
        }
        // Stops before notifying, so no second fix is delivered, and a listener that starts a new
        // request does not have its new callback removed afterwards.
        helper.stopLocationUpdates();
        // With no listener stored, the fix is dropped.
        if (helper.listener != null) {
            helper.listener.onLocationReceived(location);
        }
    }
}
