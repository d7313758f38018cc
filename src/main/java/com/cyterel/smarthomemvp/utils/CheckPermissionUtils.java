/*
 * Static helpers a screen uses in turn: test a permission, send the user to the app's settings
 * page when it is missing, and check that a location provider is on.
 */
package com.cyterel.smarthomemvp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Permission and location checks used before keeper pairing and talk-back.
 */
public class CheckPermissionUtils {

    /**
     * True when the permission is not granted yet, i.e. it still has to be added.
     */
    public static boolean isNeedAddPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, that is PERMISSION_DENIED, counts as missing.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens this app's details page in the system settings, where permissions are switched on.
     */
    public static void jumpToNotifySetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page rather than the general app list.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may be an application context; starting an activity from
        // outside an activity without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True when location by GPS or by network is switched on.
     */
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service, location is reported as off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
