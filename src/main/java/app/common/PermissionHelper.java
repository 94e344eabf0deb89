/*
 * Checks, requests and reads location permission. requestLocationPermission asks only when none is
 * granted, and handlePermissionResult, given the system's answer, reports granted or denied to the
 * same PermissionCallback. Any one granted permission from LocationPermissions.PERMISSIONS counts
 * as having location.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

/**
 * Location permission: whether it is given, asking for it, and reading the user's answer.
 */
public final class PermissionHelper {

    /** Receives the user's answer to a location permission request. */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        /**
         * neverAskedAgain: the user also chose not to be asked again, so only the app's settings
         * page can give the permission now.
         */
        void onPermissionDenied(boolean neverAskedAgain, int requestCode);
    }

    private PermissionHelper() {
    }

    /** Whether precise or approximate location is allowed. */
    public static boolean hasLocationPermission(Context context) {
        // A null context counts as having no permission.
        if (context == null) {
            return false;
        }
        for (String permission : LocationPermissions.PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Whether the system would explain any of the permissions before asking for them again. */
    public static boolean shouldShowRationale(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for location permission under LocationPermissions.REQUEST_CODE. A fragment callback
     * asks itself, so the answer reaches its onRequestPermissionsResult; when the permission is
     * already given the callback hears so at once.
     */
    public static void requestLocationPermission(Activity activity, PermissionCallback callback) {
        // The permission check comes first, then a fragment callback, then the activity. With no
        // permission, no fragment callback and a null activity, nothing is asked and the callback
        // is never called.
        if (hasLocationPermission(activity)) {
            callback.onPermissionGranted(LocationPermissions.REQUEST_CODE);
        } else if (callback instanceof Fragment) {
            ((Fragment) callback).requestPermissions(LocationPermissions.PERMISSIONS, LocationPermissions.REQUEST_CODE);
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, LocationPermissions.PERMISSIONS, LocationPermissions.REQUEST_CODE);
        }
    }

    /**
     * Hands the answer to a request for location permission to the callback; answers to requests
     * for other permissions are left alone.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                              PermissionCallback callback) {
        List<String> asked = Arrays.asList(permissions);
        boolean locationAsked = false;
        for (String permission : LocationPermissions.PERMISSIONS) {
            locationAsked |= asked.contains(permission);
        }
        // Answers that name no location permission are left alone, as is an empty result, which
        // the system gives when the request was interrupted.
        if (!locationAsked || grantResults.length == 0) {
            return;
        }
        // One granted location permission is enough. Example: for two location permissions
        // answered denied then granted, the loop reaches the second and reports granted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED
                    && Arrays.asList(LocationPermissions.PERMISSIONS).contains(permissions[i])) {
                callback.onPermissionGranted(requestCode);
                return;
            }
        }
        // After a denial, the absence of a rationale for every location permission is taken to
        // mean the user chose not to be asked again; with a null activity this is reported as
        // false.
        boolean neverAskedAgain = activity != null
                && !shouldShowRationale(activity, Arrays.asList(LocationPermissions.PERMISSIONS));
        // requestCode is passed on as received; it is not compared with
        // LocationPermissions.REQUEST_CODE.
        callback.onPermissionDenied(neverAskedAgain, requestCode);
    }
}
