// Stand-in for the DLocation library's DLocationTools: reverse geocoding of a latitude/longitude
// with android.location.Geocoder to the first address's locality or full address line, or
// "unknown" when the geocoder finds nothing. One Geocoder per application is kept and reused
// (getGeocoder), so its results can be set where the platform's geocoder is simulated.
package com.dlong.rep.dlocationmanager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class DLocationTools {
    private static final String UNKNOWN = "unknown";
    private static Context geocoderContext;
    private static Geocoder geocoder;

    private DLocationTools() {
    }

    public static String getLocality(Context context, double latitude, double longitude) {
        Address a = getAddress(context, latitude, longitude);
        return a != null && a.getLocality() != null ? a.getLocality() : UNKNOWN;
    }

    /** The first address line, or one built from the address's parts when it has no lines. */
    public static String getStreet(Context context, double latitude, double longitude) {
        Address a = getAddress(context, latitude, longitude);
        if (a == null) return UNKNOWN;
        if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) return a.getAddressLine(0);
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getFeatureName()}) {
            if (part != null && sb.indexOf(part) < 0) sb.append(part);
        }
        return sb.length() > 0 ? sb.toString() : UNKNOWN;
    }

    /** The geocoder these tools ask, one per application context. */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || geocoderContext != app) {
            geocoderContext = app;
            geocoder = new Geocoder(app, Locale.getDefault());
        }
        return geocoder;
    }

    private static Address getAddress(Context context, double latitude, double longitude) {
        if (!Geocoder.isPresent()) return null;
        try {
            List<Address> list = getGeocoder(context).getFromLocation(latitude, longitude, 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (IOException | IllegalArgumentException e) {
            Log.w("DLocationTools", "getFromLocation", e);
            return null;
        }
    }
}
