// Stand-in for the DLocation library's DLocationUtils: a small location helper over
// android.location.LocationManager. register() gives the listener the newest last known fix of the
// GPS and network providers, then listens to both providers on the main looper.
package com.dlong.rep.dlocationmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.util.List;

public final class DLocationUtils {
    private static final int SUCCESS = 0;
    private static final int NOT_INITIALIZED = 1;
    private static final int NO_PERMISSION = 2;
    private static final int NO_PROVIDER = 3;
    private static final String TAG = "DLocationUtils";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private static Context appContext;
    private static DLocationUtils instance;
    private LocationManager manager;
    private LocationListener current;

    private DLocationUtils() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DLocationUtils getInstance() {
        if (instance == null) instance = new DLocationUtils();
        return instance;
    }

    /** Replaces any earlier listener. Returns SUCCESS or the reason nothing was registered. */
    public int register(final OnLocationChangeListener listener) {
        if (appContext == null || listener == null) return NOT_INITIALIZED;
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return NO_PERMISSION;
        }
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return NO_PROVIDER;
        unregister();
        try {
            List<String> all = lm.getAllProviders();
            Location last = null;
            for (String p : PROVIDERS) {
                if (!all.contains(p)) continue;
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
            }
            LocationListener ll = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    listener.onStatusChanged(provider, status, extras);
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            int count = 0;
            for (String p : PROVIDERS) {
                if (!all.contains(p)) continue;
                // Every fix is passed on: the caller wants its city as soon as one arrives.
                lm.requestLocationUpdates(p, 0L, 0f, ll, Looper.getMainLooper());
                count++;
            }
            if (count == 0) return NO_PROVIDER;
            manager = lm;
            current = ll;
            if (last != null) listener.getLastKnownLocation(last);
            return SUCCESS;
        } catch (SecurityException e) {
            Log.w(TAG, "register", e);
            return NO_PERMISSION;
        }
    }

    private void unregister() {
        if (manager != null && current != null) manager.removeUpdates(current);
        manager = null;
        current = null;
    }

    private static boolean granted(String permission) {
        return appContext.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
