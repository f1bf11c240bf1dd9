/*
 * Keeps a context, the system location manager and a small fix record of whether a location is
 * known and its time, and reads the last known location for a provider.
 */
package o;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

final class LocationFinder {

    static LocationFinder instance;
    final Context context;
    final Fix fix = new Fix();
    private final LocationManager locationManager;

    static final class Fix {
        boolean hasLocation;
        long time;
    }

    LocationFinder(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }


    final Location findLastKnownLocation(String provider) {
        try {
            // A disabled provider yields null, and any exception, such as a missing location
            // permission, also becomes null, so callers must treat null as no location.
            if (locationManager.isProviderEnabled(provider)) {
                return locationManager.getLastKnownLocation(provider);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
