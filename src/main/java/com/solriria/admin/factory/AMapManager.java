/*
 * Reads the last fixes cached by the Android LocationManager, takes the newest across enabled
 * providers, and hands out its latitude and longitude through separate getters. One instance per
 * process holds the application context. No location updates are requested, so the values change
 * only as the system's cached fixes do.
 */
package com.solriria.admin.factory;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's last known position, for fitting the map around the vehicles and the user. Both
 * coordinates read 0 without a fix or without the location permission.
 */
public class AMapManager {

    private static AMapManager sInstance;
    private final Context mContext;

    private AMapManager(Context context) {
        // The application context, so the singleton holds on to no activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized AMapManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapManager(context);
        }
        return sInstance;
    }

    public double getLat() {
        // Each getter looks the location up again, so a newer fix arriving between getLat and
        // getLng can pair coordinates from different fixes.
        Location location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLng() {
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * The newest fix of any provider.
     */
    @SuppressLint("MissingPermission")
    private Location getLocation() {
        // Either permission is enough; with neither, null is returned and both getters give 0.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // true lists only the enabled providers.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix by time wins; equal times keep the one found first.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
