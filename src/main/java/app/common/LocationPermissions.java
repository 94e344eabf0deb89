/*
 * Constant holder: fine and coarse location are always requested together, and permission results
 * are matched by REQUEST_CODE 100.
 */
package app.common;

import android.Manifest;

/**
 * The permissions the app asks for to know where the user is, and the request code it asks with.
 */
public final class LocationPermissions {
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final int REQUEST_CODE = 100;

    private LocationPermissions() {
    }
}
