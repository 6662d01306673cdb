// Stand-in for the DLocation library's OnLocationChangeListener: what DLocationUtils hands its
// results to (the last known fix once, then each new fix and provider status change).
package com.dlong.rep.dlocationmanager;

import android.location.Location;
import android.os.Bundle;

public interface OnLocationChangeListener {
    void getLastKnownLocation(Location location);

    void onLocationChanged(Location location);

    void onStatusChanged(String provider, int status, Bundle extras);
}
