/*
 * requestLocation stores the listener and then asks the fused provider for the last fix, whose
 * answer goes to a DeferredAction. On the update path, LocationSettingsSuccessListener reads this
 * helper's client, request and callback fields directly, and LocationUpdateCallback calls
 * stopLocationUpdates and then the stored listener, so these public fields are state shared with
 * those classes. Only one listener is kept, and a new request replaces the previous one.
 */
package app.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

/**
 * Gets the device's location for a screen: the last known fix when there is one, otherwise a
 * fresh one from location updates (asking the user to turn location on when it is off; the
 * answer comes back to the activity under request code 900). The context must be an activity.
 */
public class LocationHelper {

    /** Receives the location found. */
    public interface LocationListener {
        void onLocationReceived(Location location);
    }

    public final Context context;
    /**
     * Created lazily on the first permitted request and reused after that.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationManager locationManager;
    public SettingsClient settingsClient;
    /**
     * LocationSettingsSuccessListener reads this when it starts updates, so it must be set before
     * then.
     */
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    /** The updates callback while updates are requested; null otherwise. */
    public LocationCallback locationCallback;
    /** Who gets the location of the current request. */
    public LocationListener listener;

    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * Finds the device's location for the listener. Nothing happens without location permission.
     */
    public void requestLocation(LocationListener listener) {
        // The listener is stored before the permission check, so even a request that returns early
        // replaces the previous listener.
        this.listener = listener;
        // Without a context or permission the listener is never called, so callers must not wait
        // on it.
        if (context == null || !PermissionHelper.hasLocationPermission(context)) {
            return;
        }
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        }
        // Each request gets a new DeferredAction that carries this helper and the listener to the
        // success handler.
        fusedLocationClient.getLastLocation().addOnSuccessListener(new DeferredAction(this, listener));
    }

    /** Stops the location updates asked for when there was no last known location. */
    public void stopLocationUpdates() {
        // Does nothing if updates were never started or were already stopped; clearing the
        // callback makes a repeated call a no-op.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
    }

    /** Whether a location can be had: permission is given and a location provider is on. */
    public static boolean isLocationAvailable(Context context) {
        if (context == null || !PermissionHelper.hasLocationPermission(context)) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or the network provider is enough, and a missing LocationManager service
        // counts as unavailable.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
