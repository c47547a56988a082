// Stand-in for Google Play services' location FusedLocationProviderClient: last known fix, read from the
// platform LocationManager (GPS provider first, then network).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * A completed, successful task whose result is the last known fix, or null when there is none.
     *
     * @throws SecurityException when neither ACCESS_FINE_LOCATION nor ACCESS_COARSE_LOCATION is granted
     */
    public Task<Location> getLastLocation() {
        int pid = Process.myPid(), uid = Process.myUid();
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) != PackageManager.PERMISSION_GRANTED
                && context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("getLastLocation requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        Location result = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    result = lm.getLastKnownLocation(provider);
                } catch (IllegalArgumentException e) {
                    result = null; // provider missing: try the next one
                }
                if (result != null) break;
            }
        }
        return Tasks.forResult(result);
    }
}
